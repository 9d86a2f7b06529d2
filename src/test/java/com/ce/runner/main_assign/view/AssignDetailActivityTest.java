package com.ce.runner.main_assign.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ce.runner.R;
import com.ce.runner.a_base.bean.EventBusBeanTurnHome;
import com.ce.runner.support.ServerSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssignDetailActivityTest {
    private StandInServer server;
    /**
     * Holds each EventBusBeanTurnHome received while the test is registered; exactly one is
     * expected after a confirmed grab.
     */
    public final List<Object> turnedHome = new ArrayList<>();

    @Subscribe
    public void onTurnHome(EventBusBeanTurnHome event) {
        turnedHome.add(event);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private static String text(AssignDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowOpensTheOrderWithItsRemarksAndGrabsIt() {
        server = ServerSupport.start();
        EventBus.getDefault().register(this);
        // The session is for a runner whose list is not empty, so the wait for rows > 0 ends once
        // the first page has loaded.
        GrabTab.session(server, "13800000006");
        AssignFragment fragment = GrabTab.open();
        ServerSupport.waitFor(() -> GrabTab.rows(fragment) > 0);

        // An order with no sender hides the purchase address.
        GrabTab.row(fragment, 2).performClick();
        // The detail activity is built from the intent the row click started, so it gets the same
        // extras the app passes.
        AssignDetailActivity noSender = Robolectric.buildActivity(AssignDetailActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals("订单号: PT10003", text(noSender, R.id.tv_AssignDetail_OrderNo));
        assertEquals(View.GONE, noSender.findViewById(R.id.ll_AssignDetail_Send_Address).getVisibility());

        GrabTab.row(fragment, 0).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AssignDetailActivity.class.getName(), intent.getComponent().getClassName());
        AssignDetailActivity activity = Robolectric.buildActivity(AssignDetailActivity.class, intent).setup().get();
        assertEquals("订单号: PT10001", text(activity, R.id.tv_AssignDetail_OrderNo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_AssignDetail_Send_Address).getVisibility());
        assertEquals("购买地址:深圳市南山区 科技园南区深南大道9999号1楼商铺", text(activity, R.id.tv_AssignDetail_Send_Address));
        assertEquals("收货地址:深圳市南山区 海德三道海岸城A座1203", text(activity, R.id.tv_AssignDetail_Get_Address));
        assertEquals("13700000001", text(activity, R.id.tv_AssignDetail_Get_Phone));
        assertEquals("订单距离: 1.20km", text(activity, R.id.tv_AssignDetail_Rance));
        // Fee and tip are shown with two decimals: for PT10001 that is 10.00 and 2.00.
        assertEquals("订单费用: 10.00元 + 小费：2.00元", text(activity, R.id.tv_AssignDetail_OrderAmount));
        // The order content is polled because it is filled in after setup, unlike the fields
        // checked above.
        ServerSupport.waitFor(() -> "订单内容: 同城代买 两杯拿铁少冰".equals(text(activity, R.id.tv_AssignDetail_OrderContent)));

        activity.findViewById(R.id.btn_AssignDetail_Operate).performClick();
        assertEquals("确认抢单？", GrabTab.tip());
        GrabTab.confirm();
        ServerSupport.waitFor(() -> "抢单成功".equals(GrabTab.tip()));
        // The server records the grab as order state 6. The second confirm dismisses the success
        // tip, which posts the turn-home event and finishes the activity.
        assertEquals("6", server.orderState("PT10001"));
        GrabTab.confirm();
        assertEquals(1, turnedHome.size());
        assertTrue(activity.isFinishing());

        // Opened with no order, the grab button does nothing.
        AssignDetailActivity empty = Robolectric.buildActivity(AssignDetailActivity.class).setup().get();
        empty.findViewById(R.id.btn_AssignDetail_Operate).performClick();
        assertNull(GrabTab.tip());
    }
}
