/*
 * Drives HomeOrderDetailActivity under Robolectric in two ways: against the server that
 * ServerSupport starts, and by passing hand-built OrderDetailResBean objects straight into
 * queryOrderDetailResult. open builds the activity from an intent whose OrderListResBean carries
 * only an order number, then drains the main looper. text and visibility read single views.
 * markers walks private fields of the map to list marker positions, since nothing is actually
 * drawn. The first test registers this instance on the default EventBus so that on can collect
 * refresh events, and stop removes it afterwards.
 */
package com.ce.runner.ui_home_order_detail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.ce.runner.R;
import com.ce.runner.a_base.bean.EventBusBeanRefreshHome;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.support.ServerSupport;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_home_order_detail.view.HomeOrderDetailActivity;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

import static com.ce.runner.support.ServerSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeOrderDetailActivityTest {

    private StandInServer server;
    /**
     * Filled by on while this instance is registered; starting a task is expected to add exactly
     * one event.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void reset() {
        Statics.reset();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        // The default EventBus outlives each test instance, so a registration left behind would
        // keep a dead test subscribed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(EventBusBeanRefreshHome event) {
        events.add(event);
    }

    private static HomeOrderDetailActivity open(String orderNo) {
        Intent intent = new Intent();
        // Gson accepts this lenient form with unquoted keys and single quotes, so "PT20001"
        // becomes {orderNo:'PT20001'}. No other field is set, so the activity has to fetch the
        // rest itself.
        intent.putExtra("INTENT_ORDER_BEAN", new Gson().fromJson("{orderNo:'" + orderNo + "'}", OrderListResBean.class));
        HomeOrderDetailActivity activity = Robolectric.buildActivity(HomeOrderDetailActivity.class, intent).setup().get();
        // Runs the main-looper tasks queued during setup, so the first request is already under
        // way when open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(HomeOrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(HomeOrderDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Positions of the markers the map holds (the map draws nothing here, so it is asked directly). */
    static List<LatLng> markers(HomeOrderDetailActivity activity) throws ReflectiveOperationException {
        // Reaches through a chain of private fields, from the activity's aMap into the map's
        // internals, down to the list that holds the markers. These field names must match the map
        // library's classes exactly, or getDeclaredField throws.
        Object map = field(activity, HomeOrderDetailActivity.class, "aMap");
        Object engine = field(map, AMap.class, "a");
        Object layer = field(engine, engine.getClass(), "b");
        List<LatLng> positions = new ArrayList<>();
        for (Object item : (List<?>) field(layer, layer.getClass(), "f")) {
            // Each element is wrapped in a Marker only to read its position; the list order is
            // what the tests compare, sender first.
            positions.add(new Marker((IMarker) item).getPosition());
        }
        return positions;
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void detailLoadsMapsStartsAndDials() throws Exception {
        server = ServerSupport.start();
        // The order data the assertions expect belongs to the APPROVED runner, so that runner must
        // be logged in before the screen opens.
        ServerSupport.login(server, ServerSupport.APPROVED);
        EventBus.getDefault().register(this);
        HomeOrderDetailActivity activity = open("PT20001");
        // The detail arrives asynchronously, so the test polls until the order number shows before
        // checking the other fields.
        waitFor(() -> text(activity, R.id.tv_RunOrderDetail_OrderNo).equals("订单号：PT20001"));
        assertEquals("订单内容：[同城代买]咖啡豆,", text(activity, R.id.tv_RunOrderDetail_OrderContent));
        assertEquals("收货地址：广东省深圳市南山区 海德三道海岸城A座1203", text(activity, R.id.tv_RunOrderDetail_Get_Address));
        assertEquals("发货地址:购买地址广东省深圳市南山区 科技园南区深南大道9999号1楼商铺", text(activity, R.id.tv_RunOrderDetail_Send_Address));
        assertEquals("订单费用：8.00元", text(activity, R.id.tv_RunOrderDetail_OrderAmount));
        assertEquals(View.VISIBLE, visibility(activity, R.id.cv_RunOrderDetail_CountDown));
        // Advances the looper clock by one second, which is when the markers are added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList(new LatLng(22.540503, 113.953438), new LatLng(22.517542, 113.936584)), markers(activity));

        // The operate button opens a confirm dialog; the toast is cleared before confirming so
        // that the wait below can only match the answer to this start.
        activity.findViewById(R.id.btn_RunOrderDetail_Operate).performClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_MainDialog_True).performClick();
        waitFor(() -> "【任务已开始】".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds state "3" for the order, and exactly one refresh event reached the
        // bus.
        assertEquals("3", server.orderState("PT20001"));
        assertEquals(1, events.size());
        // Once started, the same button offers the next step.
        waitFor(() -> text(activity, R.id.btn_RunOrderDetail_Operate).equals("完成任务"));

        activity.findViewById(R.id.runner_call).performClick();
        // The call button starts a dial intent rather than placing a call, so it appears as the
        // next started activity.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());
    }

    @Test
    public void detailBlocksFollowTheOrder() throws Exception {
        HomeOrderDetailActivity activity = open("PT1");
        // serviceTime is in epoch seconds. Adding 600 puts it ten minutes ahead, so the countdown
        // reads 00:10:00, or 00:09:59 if a second passes first.
        long inTenMinutes = System.currentTimeMillis() / 1000 + 600;
        // userOrderState '6' with both locations present is the case where every block shows.
        activity.queryOrderDetailResult(new Gson().fromJson("{orderNo:'PT1', userOrderState:'6', runtaskName:'同城代买',"
                + " itemName:'咖啡', remarks:'少冰', serviceTime:'" + inTenMinutes + "', serviceDistance:'1500', payMoney:'1234',"
                + " senderCity:'深圳市', senderPhone:'075586000001', senderLocation:'113.95,22.54',"
                + " receivePhone:'13700000001', receiverLocation:'113.93,22.51'}", OrderDetailResBean.class));
        assertEquals(View.VISIBLE, visibility(activity, R.id.cv_RunOrderDetail_CountDown));
        String left = text(activity, R.id.cv_RunOrderDetail_CountDown);
        assertTrue(left, left.equals("00:10:00") || left.equals("00:09:59"));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_RunOrderDetail_Get_Address));
        assertEquals("075586000001", text(activity, R.id.tv_RunOrderDetail_Send_Phone));
        // The assertions fix the formats: serviceDistance 1500 shows as 1.5km, and payMoney 1234
        // shows as 12.34元.
        assertEquals("订单距离：1.5km", text(activity, R.id.tv_RunOrderDetail_Rance));
        assertEquals("订单费用：12.34元", text(activity, R.id.tv_RunOrderDetail_OrderAmount));
        // Only the label and the first digits of the year are checked, since the exact time
        // depends on the clock.
        assertTrue(text(activity, R.id.tv_RunOrderDetail_OrderTime).startsWith("送达时间：20"));
        assertEquals("开始任务", text(activity, R.id.btn_RunOrderDetail_Operate));
        // "lng,lat": the markers go on one second later, sender first.
        assertEquals(new LatLng(22.54, 113.95), activity.senderLatLng);
        // Until the second has passed, the map holds no markers.
        assertTrue(markers(activity).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList(new LatLng(22.54, 113.95), new LatLng(22.51, 113.93)), markers(activity));

        // The same activity is fed state '4' with empty phones and no locations, so every block
        // must update rather than keep the earlier values.
        activity.queryOrderDetailResult(new Gson().fromJson("{orderNo:'PT1', userOrderState:'4', runtaskName:'专人直送',"
                + " serviceTime:'" + inTenMinutes + "', serviceDistance:'2000', payMoney:'0', senderCity:'', senderPhone:'',"
                + " receivePhone:' '}", OrderDetailResBean.class));
        assertEquals(View.GONE, visibility(activity, R.id.cv_RunOrderDetail_CountDown));
        assertEquals(View.GONE, visibility(activity, R.id.ll_RunOrderDetail_Get_Address));
        // A blank receivePhone (' ') hides the receiver phone just as an empty one would.
        assertEquals(View.GONE, visibility(activity, R.id.tv_RunOrderDetail_Get_Phone));
        assertEquals("订单距离：2.0km", text(activity, R.id.tv_RunOrderDetail_Rance));
        // In this state the time label switches to the pickup wording.
        assertTrue(text(activity, R.id.tv_RunOrderDetail_OrderTime).startsWith("取货时间：20"));
        // In this state the operate button is hidden entirely.
        assertEquals(View.GONE, visibility(activity, R.id.btn_RunOrderDetail_Operate));

        // Only the receiver known and no service time: its marker alone, and no countdown.
        HomeOrderDetailActivity receiverOnly = open("PT2");
        // A fresh activity is used so that the earlier markers cannot mix in. The empty
        // serviceTime gives no countdown, and the one receiver location gives one marker.
        receiverOnly.queryOrderDetailResult(new Gson().fromJson("{orderNo:'PT2', userOrderState:'6', serviceTime:'',"
                + " serviceDistance:'0', receiverLocation:'113.93,22.51'}", OrderDetailResBean.class));
        assertEquals(View.GONE, visibility(receiverOnly, R.id.cv_RunOrderDetail_CountDown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList(new LatLng(22.51, 113.93)), markers(receiverOnly));
    }
}
