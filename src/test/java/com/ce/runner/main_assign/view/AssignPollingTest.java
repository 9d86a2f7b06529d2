/*
 * Checks that the background polling paths refresh the grab tab without sounding its new-order
 * alert. The test opens the tab with its first ten rows and lets the first alert end. It then
 * twice takes the top order on the server, so the list shown is out of date. The first time,
 * TimerRunningService refreshes the list and stops itself once loginStatus is false. The second
 * time, a broadcast to AlarmReceiver starts LongRunningService, which refreshes the list and
 * schedules the next alarm 10 seconds ahead. refreshedQuietlyTo is the shared check: it waits for
 * the expected first-row amount and asserts that the media player is idle.
 */
package com.ce.runner.main_assign.view;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ce.runner.R;
import com.ce.runner.a_base.alarm.AlarmReceiver;
import com.ce.runner.a_base.alarm.LongRunningService;
import com.ce.runner.a_base.alarm.TimerRunningService;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_assign.model.AssignModel;
import com.ce.runner.support.ServerSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssignPollingTest {
    private StandInServer server;
    private AssignFragment fragment;

    @After
    public void stop() {
        server.stop();
    }

    /** Takes the order on the server, so the tab's list is out of date until it refreshes. */
    private void take(String orderNo) {
        // Grabs as the session's own runner. A failed grab leaves done false, so the wait below
        // does not end on it.
        AtomicBoolean done = new AtomicBoolean();
        new AssignModel().applyAssignTask(orderNo, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                done.set(true);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
            }
        });
        ServerSupport.waitFor(done::get);
    }

    /** Waits until the tab's first row shows this amount, without the tab's alert sounding. */
    private void refreshedQuietlyTo(String amount) {
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) > 0 && amount.equals(GrabTab.text(GrabTab.row(fragment, 0), R.id.tv_Item_Assign_Amount)));
        assertFalse(fragment.mMediaPlayer.isPlaying());
    }

    @Test
    public void servicesPollAndTheGrabTabRefreshesQuietly() {
        server = ServerSupport.start();
        // This runner receives orders and holds none.
        GrabTab.session(server, "13800000006");
        fragment = GrabTab.open();
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) == 10);
        // The alert of the first list ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Application app = RuntimeEnvironment.getApplication();

        take("PT10001");
        // startCommand(0, 1) runs one start of the service with flags 0 and start ID 1, which
        // leads to the refresh awaited next.
        ServiceController<TimerRunningService> timer = Robolectric.buildService(TimerRunningService.class).create().startCommand(0, 1);
        // With PT10001 gone, the new first row shows 15.00 with no tip.
        refreshedQuietlyTo("金额：15.00元 小费:0.00元");
        // A tick after logging out stops the service.
        AppParams.loginStatus = false;
        // The running service sees the changed loginStatus on a later tick without being
        // restarted; destroy tears it down before loginStatus is set back.
        ServerSupport.waitFor(() -> shadowOf(timer.get()).isStoppedBySelf());
        timer.destroy();
        AppParams.loginStatus = true;

        take("PT10002");
        // Clearing the started services makes getNextStartedService return the one the receiver
        // starts, not an earlier one.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LongRunningService.class.getName(), started.getComponent().getClassName());
        // The time is read just before the service starts, so the scheduled trigger can be
        // measured from it; the division by 1000 below absorbs the few milliseconds in between.
        long startedAt = System.currentTimeMillis();
        Robolectric.buildService(LongRunningService.class, started).create().startCommand(0, 1);
        refreshedQuietlyTo("金额：8.00元 小费:5.00元");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // For example, a trigger 10,000 to 10,999 ms after startedAt gives 10.
        assertEquals(10, (next.getTriggerAtMs() - startedAt) / 1000);
        // Firing the alarm and idling delivers it to the receiver, which starts LongRunningService
        // again and closes the polling loop.
        alarms.fireAlarm(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LongRunningService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
