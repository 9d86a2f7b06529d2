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
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.support.Statics;
import com.ce.runner.ui_home_order_detail.view.HomeOrderDetailActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeOrderDetailActivityTest {

    @Before
    public void reset() {
        Statics.reset();
    }

    private static HomeOrderDetailActivity open(String orderNo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ORDER_BEAN", new Gson().fromJson("{orderNo:'" + orderNo + "'}", OrderListResBean.class));
        HomeOrderDetailActivity activity = Robolectric.buildActivity(HomeOrderDetailActivity.class, intent).setup().get();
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
        Object map = field(activity, HomeOrderDetailActivity.class, "aMap");
        Object engine = field(map, AMap.class, "a");
        Object layer = field(engine, engine.getClass(), "b");
        List<LatLng> positions = new ArrayList<>();
        for (Object item : (List<?>) field(layer, layer.getClass(), "f")) {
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
    public void detailBlocksFollowTheOrder() throws Exception {
        HomeOrderDetailActivity activity = open("PT1");
        long inTenMinutes = System.currentTimeMillis() / 1000 + 600;
        activity.queryOrderDetailResult(new Gson().fromJson("{orderNo:'PT1', userOrderState:'6', runtaskName:'同城代买',"
                + " itemName:'咖啡', remarks:'少冰', serviceTime:'" + inTenMinutes + "', serviceDistance:'1500', payMoney:'1234',"
                + " senderCity:'深圳市', senderPhone:'075586000001', senderLocation:'113.95,22.54',"
                + " receivePhone:'13700000001', receiverLocation:'113.93,22.51'}", OrderDetailResBean.class));
        assertEquals(View.VISIBLE, visibility(activity, R.id.cv_RunOrderDetail_CountDown));
        String left = text(activity, R.id.cv_RunOrderDetail_CountDown);
        assertTrue(left, left.equals("00:10:00") || left.equals("00:09:59"));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ll_RunOrderDetail_Get_Address));
        assertEquals("075586000001", text(activity, R.id.tv_RunOrderDetail_Send_Phone));
        assertEquals("订单距离：1.5km", text(activity, R.id.tv_RunOrderDetail_Rance));
        assertEquals("订单费用：12.34元", text(activity, R.id.tv_RunOrderDetail_OrderAmount));
        assertTrue(text(activity, R.id.tv_RunOrderDetail_OrderTime).startsWith("送达时间：20"));
        assertEquals("开始任务", text(activity, R.id.btn_RunOrderDetail_Operate));
        // "lng,lat": the markers go on one second later, sender first.
        assertEquals(new LatLng(22.54, 113.95), activity.MarkA);
        assertTrue(markers(activity).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList(new LatLng(22.54, 113.95), new LatLng(22.51, 113.93)), markers(activity));

        activity.queryOrderDetailResult(new Gson().fromJson("{orderNo:'PT1', userOrderState:'4', runtaskName:'专人直送',"
                + " serviceTime:'" + inTenMinutes + "', serviceDistance:'2000', payMoney:'0', senderCity:'', senderPhone:'',"
                + " receivePhone:' '}", OrderDetailResBean.class));
        assertEquals(View.GONE, visibility(activity, R.id.cv_RunOrderDetail_CountDown));
        assertEquals(View.GONE, visibility(activity, R.id.ll_RunOrderDetail_Get_Address));
        assertEquals(View.GONE, visibility(activity, R.id.tv_RunOrderDetail_Get_Phone));
        assertEquals("订单距离：2.0km", text(activity, R.id.tv_RunOrderDetail_Rance));
        assertTrue(text(activity, R.id.tv_RunOrderDetail_OrderTime).startsWith("取货时间：20"));
        assertEquals(View.GONE, visibility(activity, R.id.btn_RunOrderDetail_Operate));
    }
}
