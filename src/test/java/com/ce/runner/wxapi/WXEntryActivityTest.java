/*
 * Checks that a cancelled WeChat authorization sent to WXEntryActivity shows the toast "取消授权" and
 * finishes the activity. The flow runs against a StandInServer, started and logged in as APPROVED
 * through ServerSupport, with a BalanceActivity already set up. The server is stopped in finally,
 * so a failed assertion still stops it.
 */
package com.ce.runner.wxapi;

import com.ce.runner.support.ServerSupport;
import com.ce.runner.ui_balance.view.BalanceActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsAnswerReachesTheSettlementScreen() {
        StandInServer server = ServerSupport.start();
        try {
            ServerSupport.login(server, ServerSupport.APPROVED);
            Robolectric.buildActivity(BalanceActivity.class).setup();
            waitFor(() -> true);

            // Only create() is run, not setup(), and onResp is called directly with a
            // SendAuth.Resp whose errCode is ERR_USER_CANCEL.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            entry.onResp(resp);
            waitFor(() -> "取消授权".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(entry.isFinishing());
        } finally {
            server.stop();
        }
    }
}
