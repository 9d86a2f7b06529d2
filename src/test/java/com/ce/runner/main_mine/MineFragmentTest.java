/*
 * Tests the Mine tab's header and rows for four runners: a logged-out one, one without a real-name
 * record, one whose audit failed and an approved one. openMine logs the runner in when a phone is
 * given, builds a new MainActivity and moves its pager to the third page. Tests destroy each
 * activity before opening the next, and stop() destroys the last. tap reports the screen a row
 * opens, so each row is checked against the login and audit state.
 */
package com.ce.runner.main_mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.main.view.MainActivity;
import com.ce.runner.main_mine.view.MineInfoActivity;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_appmore.view.AppMoreActivity;
import com.ce.runner.ui_balance.view.BalanceActivity;
import com.ce.runner.ui_login.view.LoginActivity;
import com.ce.runner.ui_message.view.MessageListActivity;
import com.ce.runner.ui_mytask.view.MyTaskActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab, reached through the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    /**
     * Reassigned by each openMine, so text, shown and tap always read the latest activity.
     */
    private MainActivity activity;

    @Before
    public void start() {
        server = ServerSupport.start();
    }

    @After
    public void stop() {
        // Relies on openMine having run, as every test here does, since controller is only set
        // there.
        controller.pause().stop().destroy();
        server.stop();
    }

    private void openMine(String phone) {
        // A null phone leaves the runner logged out.
        if (phone != null) {
            ServerSupport.login(server, phone);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.mViewPagerContent)).setCurrentItem(2);
        waitFor(() -> true);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the row and names the screen it opens, or null. */
    private String tap(int id) {
        // Clearing first means a null result shows that this tap started nothing, not an earlier
        // one.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        waitFor(() -> true);
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            // A screen started through the application context is recorded on the application's
            // shadow, not the activity's, so both are checked.
            next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void headerShowsTheThreeStates() {
        openMine(null);
        // Logged out, the card-number view carries the login prompt and the real-name row is
        // hidden.
        assertEquals("点击登录", text(R.id.tv_Mine_IDNumber));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_Mine_RealName).getVisibility());
        controller.pause().stop().destroy();

        openMine(ServerSupport.NO_REAL_NAME);
        waitFor(() -> shown(R.id.ll_Mine_RealName));
        // With no real-name record, the row shows its status and the card-number view is gone.
        assertEquals("未实名", text(R.id.tv_Mine_RealStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_Mine_IDNumber).getVisibility());
        controller.pause().stop().destroy();

        openMine(ServerSupport.APPROVED);
        waitFor(() -> shown(R.id.tv_Mine_IDNumber) && "已实名".equals(text(R.id.tv_Mine_RealStatus)));
        assertEquals("李晓跑", text(R.id.tv_Mine_NickName));
        // The shown card number is the one saved in ShareConfig under the real-name key.
        assertEquals(((com.ce.runner.api_realname.bean.response.QueryRealNameResBean) ShareConfig.readObject(activity,
                new ShareConfigKey().ShareKey_RealName)).getCardID(), text(R.id.tv_Mine_IDNumber));
    }

    @Test
    public void rowsNeedALoginAndSettlementAnApprovedRunner() {
        openMine(null);
        // Logged out, the more row still opens its screen while the message row leads to login.
        assertEquals(AppMoreActivity.class.getName(), tap(R.id.rl_Mine_More));
        assertEquals(LoginActivity.class.getName(), tap(R.id.rl_Mine_Mess));
        controller.pause().stop().destroy();

        openMine(ServerSupport.AUDIT_FAILED);
        waitFor(() -> "审核失败".equals(text(R.id.tv_Mine_RealStatus)));
        // A failed audit opens no balance screen, only the real-name toast.
        assertEquals(null, tap(R.id.rl_Mine_Balance));
        assertEquals(activity.getString(R.string.please_real_auth), ShadowToast.getTextOfLatestToast());
        // A record that comes without an audit state is not an approved one.
        activity.queryRealNameResult(new Gson().fromJson("{runnerName:'王芳', cardID:'440305********5678'}", QueryRealNameResBean.class));
        ShadowToast.reset();
        // Toasts were reset just before, so this toast comes from the second tap.
        assertEquals(null, tap(R.id.rl_Mine_Balance));
        assertEquals(activity.getString(R.string.please_real_auth), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        openMine(ServerSupport.APPROVED);
        waitFor(() -> "已实名".equals(text(R.id.tv_Mine_RealStatus)));
        // An approved runner reaches each row's screen.
        assertEquals(BalanceActivity.class.getName(), tap(R.id.rl_Mine_Balance));
        assertEquals(MineInfoActivity.class.getName(), tap(R.id.al_Mine_Info));
        assertEquals(MessageListActivity.class.getName(), tap(R.id.rl_Mine_Mess));
        assertEquals(MyTaskActivity.class.getName(), tap(R.id.rl_Mine_Address));
    }
}
