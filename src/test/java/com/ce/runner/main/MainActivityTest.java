package com.ce.runner.main;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.bean.EventBusBeanRealName;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_login.bean.response.LoginResBean;
import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;
import com.ce.runner.main.view.MainActivity;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_login.view.LoginActivity;
import com.chaychan.library.BottomBarLayout;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private int realNameEvents;

    /**
     * Receives events only after the test registers itself on the default EventBus; each real-name
     * event posted after the login adds one.
     */
    @Subscribe
    public void onRealName(EventBusBeanRealName event) {
        realNameEvents++;
    }

    @Before
    public void start() {
        server = ServerSupport.start();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> true);
        return controller.get();
    }

    @Test
    public void loggedOutOpensLoginAndALoginIsStoredAndChecked() {
        MainActivity activity = open();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().register(this);
        // Unbinding first means the runner_U1001 alias checked below can only come from the
        // activity's login handling.
        PushManager.getInstance().unBindAlias(activity, "runner_U1001", false);
        LoginResBean login = ServerSupport.login(server, ServerSupport.APPROVED);
        // Clearing the stored user info after the server login means the user ID and login status
        // asserted below must be written by the activity when it handles the posted bean.
        AppParams.clearUserInfo();
        EventBus.getDefault().post(login);
        waitFor(() -> realNameEvents > 0);
        assertTrue(AppParams.loginStatus);
        assertEquals("U1001", ShareConfig.getString(new ShareConfigKey().ShareKey_UserID));
        assertEquals("runner_U1001", PushManager.getInstance().getAlias());
        QueryRealNameResBean realName = (QueryRealNameResBean) ShareConfig.readObject(activity, new ShareConfigKey().ShareKey_RealName);
        assertEquals("1", realName.getAuditState());
    }

    @Test
    public void tabsSwitchFromTheBarAndBackAsksToExit() {
        ServerSupport.login(server, ServerSupport.APPROVED);
        // The stored login flag sends open down the logged-in path, where the tabs are built.
        ShareConfig.saveBoolean(new ShareConfigKey().ShareKey_LoginStatus, true);
        MainActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.mViewPagerContent);
        BottomBarLayout bar = activity.findViewById(R.id.mBottomBarLayout);
        assertEquals(3, pager.getAdapter().getCount());
        // Bar children map to pager pages by index: child 2 selects page 2 and child 0 returns to
        // page 0.
        bar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        bar.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // A whole Back press is sent as a down and an up event. The activity then shows a
        // confirmation dialog and does not start finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确认退出吗？", ((TextView) dialog.findViewById(R.id.tv_MainDialog_Content)).getText().toString());
        assertFalse(activity.isFinishing());
    }
}
