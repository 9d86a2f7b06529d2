package com.ce.runner.main_assign.view;

import android.view.View;
import android.widget.Switch;

import com.ce.runner.R;
import com.ce.runner.a_base.bean.EventBusBeanTurnHome;
import com.ce.runner.a_base.bean.RefreshOrder;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_assign.model.AssignModel;
import com.ce.runner.support.ServerSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StandInServer;
import xyz.zpayh.bus.AgeraBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AssignListTest {
    private StandInServer server;
    private AssignFragment fragment;
    public final List<Object> turnedHome = new ArrayList<>();

    @Subscribe
    public void onTurnHome(EventBusBeanTurnHome event) {
        turnedHome.add(event);
    }

    @Before
    public void open() {
        server = ServerSupport.start();
        EventBus.getDefault().register(this);
        // This runner receives orders and holds none.
        GrabTab.session(server, "13800000006");
        fragment = GrabTab.open();
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) > 0);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private View grab(int position) {
        return GrabTab.row(fragment, position).findViewById(R.id.btn_Item_Assign_Operate);
    }

    @Test
    public void waitingOrdersPageAndAConfirmedGrabTurnsHome() {
        // The first page holds 10 rows, and loading it starts the new-order alert.
        assertEquals(10, GrabTab.rows(fragment));
        assertTrue(fragment.mMediaPlayer.isPlaying());

        // Scrolling far past the end loads the next page, which brings the list to 12 rows.
        fragment.mRecyclerView.scrollBy(0, 100000);
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) == 12);
        View row = GrabTab.row(fragment, 10);
        assertEquals("专人直送", GrabTab.text(row, R.id.tv_Item_Assign_ServiceName));
        assertEquals("金额：16.00元 小费:0.00元", GrabTab.text(row, R.id.tv_Item_Assign_Amount));
        // An empty later page keeps the rows shown.
        fragment.queryAssignListResult(new ArrayList<>());
        // The rows stay visible and the no-data image stays hidden.
        assertEquals(View.VISIBLE, fragment.mRecyclerView.getVisibility());
        assertEquals(View.GONE, fragment.imgNoData.getVisibility());

        grab(10).performClick();
        assertEquals("确认抢单？", GrabTab.tip());
        // The timer's refresh brings the first page back while the dialog is open.
        AgeraBus.getDefault().post(new RefreshOrder());
        // Waiting for 10 rows shows that the refresh replaced the list. The grab confirmed next
        // still takes PT10011, the order of row 10, so the pending grab is tied to the order and
        // not to the row position.
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) == 10);
        GrabTab.confirm();
        ServerSupport.waitFor(() -> "抢单成功".equals(GrabTab.tip()));
        assertEquals("6", server.orderState("PT10011"));
        GrabTab.confirm();
        assertEquals(1, turnedHome.size());
    }

    @Test
    public void grabNeedsTheSwitchOnAndAnOrderStillWaiting() {
        Switch sw = GrabTab.receivingSwitch(fragment);
        sw.performClick();
        // Waiting on the toast makes sure the switch change has taken effect before the grab is
        // tried.
        ServerSupport.waitFor(() -> "【停止接单】".equals(ShadowToast.getTextOfLatestToast()));
        grab(0).performClick();
        // With receiving off, the grab button only shows a toast and opens no confirm dialog.
        assertEquals("请先打开右上角抢单按钮", ShadowToast.getTextOfLatestToast());
        assertNull(GrabTab.tip());

        sw.performClick();
        ServerSupport.waitFor(() -> "【开始接单】".equals(ShadowToast.getTextOfLatestToast()));
        // After another runner takes PT10001, this runner's confirmed grab fails. The failure code
        // B0000006 and its message are shown in a toast, and no tip dialog is left open.
        takeAsAnotherRunner("PT10001");
        grab(0).performClick();
        GrabTab.confirm();
        ServerSupport.waitFor(() -> "B0000006手慢了，该订单已被抢走".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(GrabTab.tip());
    }

    /** Grabs the order through the app's model under the seeded session of runner U1001. */
    private void takeAsAnotherRunner(String orderNo) {
        // The saved userID and newMac are restored right after the request is issued and before
        // the wait, so later calls in the test run as this runner again.
        String userID = AppParams.userID;
        String macKey = AppParams.newMac;
        AppParams.userID = "U1001";
        AppParams.newMac = "1001100110011001100110011001100110011001";
        AtomicBoolean done = new AtomicBoolean();
        new AssignModel().applyAssignTask(orderNo, new OnHttpCallBack() {
            @Override
            public void onSuccessful(Object o) {
                done.set(true);
            }

            @Override
            public void onFailed(String errCode, String errDesc) {
                // Any failure stops the test, because the later checks depend on this grab having
                // gone through.
                throw new AssertionError(errCode + errDesc);
            }
        });
        AppParams.userID = userID;
        AppParams.newMac = macKey;
        ServerSupport.waitFor(done::get);
    }
}
