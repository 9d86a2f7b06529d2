/*
 * Tests what turning the grab tab's receiving switch off and on does beyond the switch itself: the
 * state on the StandInServer, the local flag, location updates, the alarm of LongRunningService
 * and the start of TimerRunningService. A second test covers a runner with unfinished orders. That
 * runner's close is refused with a tip dialog and no request, a missing location permission is
 * asked for when receiving starts, and a logout event turns the switch off without touching the
 * server.
 */
package com.ce.runner.main_assign.view;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.widget.Switch;

import com.ce.runner.a_base.alarm.LongRunningService;
import com.ce.runner.a_base.alarm.TimerRunningService;
import com.ce.runner.a_base.bean.EventBusBeanLogout;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.support.ServerSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssignSwitchTest {
    private StandInServer server;

    @Before
    public void start() {
        server = ServerSupport.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void closingAndOpeningTellTheServer() {
        // This runner receives orders and holds none.
        GrabTab.session(server, "13800000006");
        AssignFragment fragment = GrabTab.open();
        // Waiting for both rows and the start toast means the tab's own opening has finished
        // before the switch is tapped.
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) > 0 && "【开始接单】".equals(ShadowToast.getTextOfLatestToast()));
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Runs the service once so an alarm is scheduled, which the close below must cancel.
        Robolectric.buildService(LongRunningService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        Switch sw = GrabTab.receivingSwitch(fragment);

        sw.performClick();
        ServerSupport.waitFor(() -> "【停止接单】".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.receiveOrderState("U1006"));
        assertFalse(sw.isChecked());
        assertFalse(AppParams.isOpenAssignStatus);
        ServerSupport.waitFor(() -> !GrabTab.locating());
        // After closing, no alarm is pending any more.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());

        // Clearing the started-service list makes the next started service the one the reopening
        // tap causes.
        shadowOf(app).clearStartedServices();
        sw.performClick();
        ServerSupport.waitFor(() -> "【开始接单】".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.receiveOrderState("U1006"));
        assertTrue(sw.isChecked() && AppParams.isOpenAssignStatus);
        assertEquals(TimerRunningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ServerSupport.waitFor(GrabTab::locating);
    }

    @Test
    public void refusedCloseAndLogoutChangeTheSwitchWithoutARequest() {
        // This runner holds unfinished orders.
        GrabTab.session(server, ServerSupport.APPROVED);
        Application app = RuntimeEnvironment.getApplication();
        // Denied here after session granted it, so starting to receive must ask for the permission
        // again.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AssignFragment fragment = GrabTab.open();
        // Waiting until no dialog shows keeps the first tap from landing while the tab's loading
        // dialog is up.
        ServerSupport.waitFor(GrabTab::noDialog);
        Switch sw = GrabTab.receivingSwitch(fragment);
        sw.performClick();
        ServerSupport.waitFor(() -> "【开始接单】".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(fragment.getActivity()).getLastRequestedPermission().requestedPermissions[0]);

        sw.performClick();
        // The refused close keeps the switch on and the local flag set, and the server state stays
        // "1".
        ServerSupport.waitFor(() -> "您还有未完成的订单，完成后才能停止接单".equals(GrabTab.tip()));
        assertTrue(sw.isChecked() && AppParams.isOpenAssignStatus);
        assertEquals("1", server.receiveOrderState("U1001"));

        // The swallowed change let the next tap through.
        GrabTab.confirm();
        sw.performClick();
        ServerSupport.waitFor(() -> "您还有未完成的订单，完成后才能停止接单".equals(GrabTab.tip()));

        GrabTab.confirm();
        // The logout event turns the switch off locally. The unchanged server state below shows no
        // request was sent.
        EventBus.getDefault().post(new EventBusBeanLogout());
        assertFalse(sw.isChecked());
        assertTrue(GrabTab.noDialog());
        assertEquals("1", server.receiveOrderState("U1001"));
    }
}
