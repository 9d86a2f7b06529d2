/*
 * Robolectric tests for the settings screen: what it shows logged out and logged in, the
 * cache-size readout and clearing, the logout flow, and the two rule rows that open web pages.
 * Each test resets the app's static state before it starts. The logout test subscribes the test
 * object to the event bus only around the confirming click and counts what it receives. The
 * rule-row test runs against the local test server and checks each web-page intent the screen
 * starts.
 */
package com.ce.runner.ui_appmore;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ce.runner.R;
import com.ce.runner.a_base.bean.EventBusBeanLogout;
import com.ce.runner.a_base.params.AppIntentKey;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_appmore.view.AppMoreActivity;
import com.ce.runner.ui_login.view.LoginActivity;
import com.ce.runner.ui_web.view.WebViewActivity;
import com.igexin.sdk.PushManager;
import com.tencent.bugly.beta.Beta;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppMoreActivityTest {
    /**
     * Counts logout events that reach onLogout while this object is registered on the default bus;
     * JUnit makes a new instance for each test, so it starts at zero.
     */
    private int logouts;

    @Before
    public void setUp() {
        // The first test starts no server, so this is where leftover toast, dialog, bus and
        // session state from an earlier test is cleared.
        Statics.reset();
    }

    @Subscribe
    public void onLogout(EventBusBeanLogout event) {
        logouts++;
    }

    private String text(AppMoreActivity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, which fails the test.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionAndCacheSizeClearsCacheAndLogsOut() throws Exception {
        // Built before any login is saved, so the logout row has to be hidden.
        AppMoreActivity loggedOut = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        assertEquals(View.GONE, loggedOut.findViewById(R.id.rl_Setting_OutLogin).getVisibility());

        // Login state, user id and push alias have to be in place before the second screen is
        // built, because the logout row and the logout results are checked on that screen.
        AppParams.saveLoginStatus(true);
        AppParams.saveUserID("u7");
        PushManager.getInstance().bindAlias(RuntimeEnvironment.getApplication(), "runner_u7");
        File cache = Glide.getPhotoCacheDir(loggedOut);
        RandomAccessFile file = new RandomAccessFile(new File(cache, "entry.0"), "rw");
        // 3 * 1024 * 1024 / 2 = 1572864 bytes, which the screen shows as "1.50 M": the size in
        // units of 1024 × 1024 bytes, with two decimals.
        file.setLength(3 * 1024 * 1024 / 2);
        file.close();

        AppMoreActivity activity = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
        assertEquals("1.0.3.978", text(activity, R.id.tv_Setting_Version));
        assertEquals("1.50 M", text(activity, R.id.tv_Setting_Cache));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_Setting_OutLogin).getVisibility());

        // Robolectric's process has no name Bugly can read, so Bugly.init left its upgrade module
        // unstarted; start it as it starts in the app's process on a device. Offline, the check
        // then ends quietly.
        Beta.initProcessName = String.valueOf(Process.myPid());
        Beta.init(activity.getApplicationContext(), false);
        activity.findViewById(R.id.rl_Setting_AppUpdate).performClick();
        // Runs what the update click posted to the main looper before the cache row is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rl_Setting_ClearCache).performClick();
        // Polls for up to 500 × 20 ms, about 10 s, without idling the main looper, so the deletion
        // has to progress without it; the loop ends as soon as entry.0 is gone.
        for (int i = 0; i < 500 && new File(cache, "entry.0").exists(); i++) {
            Thread.sleep(20);
        }
        // Runs main-thread tasks due within the next 300 ms of looper time, so the completion
        // toast and the refreshed size are in place before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("缓存清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00 M", text(activity, R.id.tv_Setting_Cache));

        // onLogout counts only while registered; unregistering in finally keeps a failed click
        // from leaving this object subscribed.
        EventBus.getDefault().register(this);
        try {
            activity.findViewById(R.id.rl_Setting_OutLogin).performClick();
            // findButton returns null when no button has that text, and the click then throws
            // NullPointerException.
            findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认退出").performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event is expected, so a repeated post would show up as 2.
        assertEquals(1, logouts);
        assertFalse(AppParams.loginStatus);
        assertEquals("", AppParams.userID);
        assertNull(PushManager.getInstance().getAlias());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ruleRowsOpenTheirPagesUnderTheirTitles() {
        // Started here rather than in setUp because the other test needs no server; it is stopped
        // in finally even when an assertion fails.
        StandInServer server = ServerSupport.start();
        try {
            AppMoreActivity activity = Robolectric.buildActivity(AppMoreActivity.class).setup().get();
            // rows[i] goes with ids[i]: the expected page title, then the page name used in the
            // URL.
            String[][] rows = {{"用户须知", "notice"}, {"常见问题", "faq"}};
            int[] ids = {R.id.rl_Setting_UserRule, R.id.rl_Setting_FAQ};
            for (int i = 0; i < ids.length; i++) {
                activity.findViewById(ids[i]).performClick();
                // The start may depend on main-looper work the click queued, so it is awaited.
                // getNextStartedActivity below consumes the intent, so the next row's wait sees
                // only its own intent.
                waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
                Intent web = shadowOf(activity).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
                assertEquals(rows[i][0], web.getStringExtra(new AppIntentKey().INTENT_WEB_TITLE));
                assertEquals("http://" + server.baseSetting() + "rule/" + rows[i][1] + ".html",
                        web.getStringExtra(new AppIntentKey().INTENT_WEB_URL));
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Pre-order depth-first search that returns the first Button whose text equals the given text
     * exactly, or null.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
