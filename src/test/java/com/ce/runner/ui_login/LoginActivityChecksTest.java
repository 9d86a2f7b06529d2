/*
 * Builds LoginActivity fresh for every test, after Statics.reset, and holds its phone and code
 * fields. loginToast clears the last toast, taps login, drains the main looper and returns the new
 * toast text, so each assertion sees only the answer to that tap.
 */
package com.ce.runner.ui_login;

import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ce.runner.R;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_login.view.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login's checks run before anything is sent, so no server is needed here.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityChecksTest {
    private LoginActivity activity;
    private EditText phone;
    private EditText code;

    @Before
    public void open() {
        Statics.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        phone = activity.findViewById(R.id.et_loginPhone);
        code = activity.findViewById(R.id.et_loginCode);
    }

    private String loginToast() {
        ShadowToast.reset();
        activity.findViewById(R.id.btn_login_go).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksRunInOrder() {
        String phoneError = activity.getString(R.string.login_toast_phoneError);
        // An empty form fails on the phone first.
        assertEquals(phoneError, loginToast());

        phone.setText("1380000");
        // A non-empty but short phone with no code fails on the code. The phone's length is judged
        // only after the code check.
        assertEquals("验证码不能为空", loginToast());

        code.setText("123456");
        // With a code entered, the same seven-digit phone is now rejected.
        assertEquals(phoneError, loginToast());

        phone.setText("13800000001");
        ((CheckBox) activity.findViewById(R.id.cb_login_agreeRule)).setChecked(false);
        assertEquals(activity.getString(R.string.login_toast_ruleError), loginToast());
    }

    @Test
    public void shortPhoneSendsNoSmsCodeRequest() {
        // Ten digits, one short of a full mobile number.
        phone.setText("1380000000");
        Button sms = activity.findViewById(R.id.btn_login_smsCode);
        sms.performClick();
        assertEquals(activity.getString(R.string.login_toast_phoneError), ShadowToast.getTextOfLatestToast());
        // The button stays enabled and no dialog appears, so no SMS request was started.
        assertTrue(sms.isEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
