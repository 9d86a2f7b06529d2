/*
 * Runs LoginActivity against a server started fresh for each test, with this instance registered
 * on the default EventBus to collect the LoginResBean posted on success. The tests cover
 * requesting an SMS code and the button's countdown, a refused request, a wrong and then a right
 * login code, and the agreement link, which is fetched once and then reused. waitFor polls for
 * results, because answers arrive off the main thread.
 */
package com.ce.runner.ui_login;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_login.view.LoginActivity;
import com.ce.runner.ui_web.view.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StandInServer server;
    private LoginActivity activity;
    /**
     * A successful login posts its session here; the count and content show whether login went
     * through.
     */
    private final List<LoginResBean> posted = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginResBean bean) {
        posted.add(bean);
    }

    @Before
    public void open() {
        server = ServerSupport.start();
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        // Unregistering comes first, so no posting during shutdown reaches a test that has ended.
        server.stop();
    }

    private Button smsButton() {
        return activity.findViewById(R.id.btn_login_smsCode);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeIsSentAndTheButtonCountsDown() throws Exception {
        type(R.id.et_loginPhone, ServerSupport.APPROVED);
        smsButton().performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The server stored a six-digit code for that phone.
        assertEquals(6, server.smsCode(ServerSupport.APPROVED).length());
        assertFalse(smsButton().isEnabled());
        // The label expected with 59 seconds left, built from the same format string the activity
        // uses.
        String tick = String.format(activity.getString(R.string.str_smsTimer), 59);
        waitFor(() -> tick.equals(smsButton().getText().toString()));

        // The last tick gives the button back.
        Field smsTime = LoginActivity.class.getDeclaredField("smsTime");
        smsTime.setAccessible(true);
        // Setting the private smsTime to 1 makes the next tick the last one, instead of waiting
        // out the full count. The field name must match LoginActivity.
        smsTime.setInt(activity, 1);
        waitFor(() -> smsButton().isEnabled());
        assertEquals(activity.getString(R.string.login_str_smsagain), smsButton().getText().toString());
    }

    @Test
    public void refusedSmsCodeShowsTheServersMessageAndNoCountdown() {
        // The server refuses this phone. The test only checks that its message begins with "B" and
        // that no code was stored.
        type(R.id.et_loginPhone, "00000000000");
        smsButton().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("B"));
        assertTrue(smsButton().isEnabled());
        assertNull(server.smsCode("00000000000"));
    }

    @Test
    public void loginWithTheRightCodePostsTheSessionAndCloses() {
        type(R.id.et_loginPhone, ServerSupport.APPROVED);
        smsButton().performClick();
        waitFor(() -> server.smsCode(ServerSupport.APPROVED) != null);
        // Picks a code that is certain to be wrong: 111111 if the stored code happens to be
        // 000000, and 000000 otherwise.
        type(R.id.et_loginCode, "000000".equals(server.smsCode(ServerSupport.APPROVED)) ? "111111" : "000000");
        activity.findViewById(R.id.btn_login_go).performClick();
        // Waits for a toast other than the sent notice, meaning the answer to the wrong code.
        // Nothing is posted and the screen stays open.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !"验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(posted.isEmpty());
        assertFalse(activity.isFinishing());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Retries with the code the server actually stored.
        type(R.id.et_loginCode, server.smsCode(ServerSupport.APPROVED));
        activity.findViewById(R.id.btn_login_go).performClick();
        waitFor(() -> !posted.isEmpty());
        assertEquals("【登录成功】", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        LoginResBean first = posted.get(0);
        assertEquals("U1001", first.getUserID());
        // macKey is forty uppercase hex characters.
        assertTrue(first.getMacKey().matches("[0-9A-F]{40}"));

        // A second login for the same phone keeps the user ID but issues a new macKey.
        LoginResBean second = ServerSupport.login(server, ServerSupport.APPROVED);
        assertEquals(first.getUserID(), second.getUserID());
        assertNotEquals(first.getMacKey(), second.getMacKey());
    }

    @Test
    public void agreementLinkFetchesTheRuleOnceAndOpensIt() throws Exception {
        TextView rule = activity.findViewById(R.id.tv_login_agreeRule);
        // The agreement text carries a clickable span; the first one is the link.
        ClickableSpan link = ((Spanned) rule.getText()).getSpans(0, rule.length(), ClickableSpan.class)[0];
        link.onClick(rule);
        // The first tap waits for the server to return the page URL before opening
        // WebViewActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(new AppIntentKey().INTENT_WEB_URL);
        assertEquals("注册协议", web.getStringExtra(new AppIntentKey().INTENT_WEB_TITLE));
        // Reading one byte proves that the returned URL is actually served.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(page.read() >= 0);
        }

        // The second tap opens the cached link at once.
        server.stop();
        // The server is stopped before the second tap, so an activity started without waiting can
        // only have come from the cached URL.
        link.onClick(rule);
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getStringExtra(new AppIntentKey().INTENT_WEB_URL));
    }
}
