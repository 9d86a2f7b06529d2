/*
 * Exercises the push hooks. PushManager is initialized with DemoPushService and registered with
 * DemoIntentService, and the test then checks the kept client ID and the bound alias. A clicked
 * notification is handed straight to DemoIntentService. Statics.reset runs before each test.
 */
package com.ce.runner.a_base.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_message.view.MessageListActivity;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {
    private Application app;

    @Before
    public void setUp() {
        Statics.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void clientIdIsKeptAndBindsTheAliasOfTheLoggedInRunner() {
        // The user ID is saved before initializing, so the alias checked below is runner_ followed
        // by that ID, here runner_u42.
        AppParams.saveUserID("u42");
        PushManager.getInstance().initialize(app, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(app, DemoIntentService.class);
        assertEquals(DemoPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Idling the main looper runs the queued main-thread work before GTCID and the alias are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppParams.GTCID.isEmpty());
        assertEquals("runner_u42", PushManager.getInstance().getAlias());
    }

    @Test
    public void clickedNotificationOpensMessagesInANewTask() {
        GTNotificationMessage msg = new GTNotificationMessage();
        msg.setContent("新订单");
        // The service is called with the application as context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is asserted below.
        new DemoIntentService().onNotificationMessageClicked(app, msg);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
