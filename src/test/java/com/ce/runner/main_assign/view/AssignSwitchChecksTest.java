/*
 * Checks the receiving switch's local guards in order. With no login a tap yields the login toast;
 * after logging in a runner without a real-name record it yields the real-name toast. Every tap is
 * expected to leave the switch off and open no dialog.
 */
package com.ce.runner.main_assign.view;

import android.os.Looper;
import android.widget.Switch;

import com.ce.runner.R;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.support.Statics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The switch's checks run before anything is sent; the server only gives the runner a session.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignSwitchChecksTest {

    @Before
    public void reset() {
        // Clears the static state earlier tests left behind, so the first tap really sees no
        // login.
        Statics.reset();
    }

    private String toggle(AssignFragment fragment) {
        Switch sw = fragment.ntb.findViewById(R.id.sw_NormalTitleBar_Right);
        sw.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sw.isChecked());
        assertNull(ShadowDialog.getLatestDialog());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void switchNeedsLoginThenAnApprovedRealName() {
        assertEquals("请先登陆", toggle(GrabTab.open()));

        // No server is needed before this point, because the logged-out check runs without one.
        StandInServer server = ServerSupport.start();
        try {
            ServerSupport.login(server, ServerSupport.NO_REAL_NAME);
            assertEquals("请先实名", toggle(GrabTab.open()));
        } finally {
            server.stop();
        }
    }
}
