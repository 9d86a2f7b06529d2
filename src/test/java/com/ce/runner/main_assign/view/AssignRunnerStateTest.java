/*
 * Tests that the grab tab's receiving switch follows the receiving state kept on the
 * StandInServer, not only the local flag. Each test starts a fresh server and stops it afterwards,
 * and GrabTab logs a seeded runner in and opens the tab through the main screen. An approved
 * runner whose state was opened on the server sees the switch on, the saved preference set and
 * location updates running. Blacklisted and frozen runners get their account toast, an empty list
 * and a switch whose tap sends nothing.
 */
package com.ce.runner.main_assign.view;

import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_assign.model.AssignModel;
import com.ce.runner.support.ServerSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssignRunnerStateTest {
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
    public void normalRunnerFollowsTheServersReceivingState() {
        GrabTab.session(server, ServerSupport.APPROVED);
        // The local flag starts off, so a checked switch later can only come from the state the
        // tab reads from the server.
        assertFalse(AppParams.isOpenAssignStatus);
        // Receiving was opened on the server meanwhile, e.g. from another phone.
        AtomicBoolean opened = new AtomicBoolean();
        // Sets the server state through the model, bypassing the switch. "1" is the open value,
        // the same one AssignSwitchTest reads back from the server after opening.
        new AssignModel().assignStatus("1", new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                opened.set(true);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
            }
        });
        ServerSupport.waitFor(opened::get);

        AssignFragment fragment = GrabTab.open();
        // The switch and the preference are only checked once the list has loaded its 10 rows.
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) == 10);
        assertTrue(GrabTab.receivingSwitch(fragment).isChecked());
        assertTrue(ShareConfig.getBoolean(new ShareConfigKey().ShareKey_OpenAssignStatus));
        ServerSupport.waitFor(GrabTab::locating);
    }

    @Test
    public void blacklistedAndFrozenRunnersCannotRefreshOrSwitch() {
        String[][] runners = {{ServerSupport.BLACKLISTED, "U1003", "账号被拉黑名单"}, {ServerSupport.FROZEN, "U1004", "账号被冻结"}};
        for (String[] runner : runners) {
            GrabTab.session(server, runner[0]);
            AssignFragment fragment = GrabTab.open();
            ServerSupport.waitFor(() -> runner[2].equals(ShadowToast.getTextOfLatestToast()));
            // autoRefresh returning false shows the refresh layout refuses to start a refresh for
            // this runner.
            assertFalse(fragment.mRefreshLayout.autoRefresh());
            assertEquals(0, GrabTab.rows(fragment));

            // The next tap is swallowed: nothing is sent.
            ShadowToast.reset();
            GrabTab.receivingSwitch(fragment).performClick();
            // Toasts were reset just before, so a zero count means the tap showed nothing.
            assertEquals(0, ShadowToast.shownToastCount());
            assertTrue(GrabTab.noDialog());
            // The runner's receiving state on the server stays "0", the closed value, and the
            // local flag stays off.
            assertEquals("0", server.receiveOrderState(runner[1]));
            assertFalse(AppParams.isOpenAssignStatus);
        }
    }
}
