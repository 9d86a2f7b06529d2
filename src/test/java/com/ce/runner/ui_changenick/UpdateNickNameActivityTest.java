/*
 * Robolectric tests for the nickname screen. A blank name is refused on the screen itself; a real
 * name is trimmed, sent to the local test server and stored in the session, and then the screen
 * closes.
 */
package com.ce.runner.ui_changenick;

import android.widget.EditText;

import com.ce.runner.R;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_changenick.view.UpdateNickNameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UpdateNickNameActivityTest {

    @Before
    public void setUp() {
        Statics.reset();
    }

    @Test
    public void blankNameIsRefusedAndNothingIsSent() {
        // No server is running here, so the refusal has to happen before any request is made.
        UpdateNickNameActivity activity = Robolectric.buildActivity(UpdateNickNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_UPDateNick_NewNick)).setText("   ");
        activity.findViewById(R.id.btn_UPDateNick_SubMit).performClick();

        assertEquals("【昵称不能为空】", ShadowToast.getTextOfLatestToast());
        // No dialog was shown, not even a loading one, so nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nameIsSentStoredAndTheScreenCloses() {
        StandInServer server = ServerSupport.start();
        try {
            ServerSupport.login(server, ServerSupport.APPROVED);
            UpdateNickNameActivity activity = Robolectric.buildActivity(UpdateNickNameActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_UPDateNick_NewNick)).setText(" 飞毛腿 ");
            activity.findViewById(R.id.btn_UPDateNick_SubMit).performClick();
            // The checks below run only after the screen has begun finishing.
            waitFor(activity::isFinishing);

            assertEquals("飞毛腿", AppParams.userNickName);
            assertEquals("飞毛腿", server.nickname(AppParams.userID));
            assertEquals("【昵称更新成功】", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
