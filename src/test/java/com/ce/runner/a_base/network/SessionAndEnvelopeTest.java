package com.ce.runner.a_base.network;

import android.content.Intent;

import com.ce.runner.R;
import com.ce.runner.a_base.app.ApiResCode;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.params.ShareConfigKey;
import com.ce.runner.a_base.utils.ShareConfig;
import com.ce.runner.api_nick.model.UPDateNickNameModel;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_login.view.LoginActivity;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionAndEnvelopeTest {
    private StandInServer server;

    @Before
    public void start() {
        server = ServerSupport.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns an empty array on success or {errCode, errDesc} on failure. The reference starts
     * null, so waitFor can tell that neither callback has run yet.
     */
    private String[] renameAndWait(String name) {
        final AtomicReference<String[]> failure = new AtomicReference<>();
        new UPDateNickNameModel().upDateNickName(name, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                failure.set(new String[0]);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                failure.set(new String[]{errCode, errDesc});
            }
        });
        waitFor(() -> failure.get() != null);
        return failure.get();
    }

    @Test
    public void aRefusedMacEndsTheSessionAndOpensLogin() {
        ServerSupport.login(server, ServerSupport.APPROVED);
        assertEquals(0, renameAndWait("跑得快").length);
        assertEquals("跑得快", server.nickname("U1001"));
        PushManager.getInstance().bindAlias(RuntimeEnvironment.getApplication(), "runner_U1001");

        // With a newMac the server does not accept, the next request comes back with code
        // A0000001.
        AppParams.newMac = "0123456789ABCDEF0123456789ABCDEF01234567";
        assertEquals("A0000001", renameAndWait("跑得慢")[0]);
        assertFalse(AppParams.loginStatus);
        assertEquals("", ShareConfig.getString(new ShareConfigKey().ShareKey_UserID));
        assertNull(PushManager.getInstance().getAlias());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void failuresReachTheCallbackWithoutEndingASessionThatIsNotThere() {
        // Without a session, this code alone starts no activity; only the callback path in the
        // first test opens the login screen.
        assertFalse(ApiResCode.isSuccess("A0000001"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ApiResCode.isSuccess(null));

        ServerSupport.login(server, ServerSupport.APPROVED);
        // Stopping the server after login makes the request fail before any reply, so the code is
        // empty and the description is the app's _net_error string.
        server.stop();
        String[] failure = renameAndWait("跑得快");
        assertEquals("", failure[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string._net_error), failure[1]);
        assertTrue(AppParams.loginStatus);
    }
}
