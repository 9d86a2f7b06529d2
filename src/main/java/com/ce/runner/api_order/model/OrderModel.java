/*
 * Builds signed request bodies for the three order-center calls and sends them through Retrofit
 * with RxJava. Each method fills a request bean with the global user ID and its own fields, then
 * stamps it with the current Unix time. It then converts the bean to a string map, signs that map
 * with the shared key, stores the signature on the bean and posts the bean as the body. Network
 * work runs on a new thread, and the callback is delivered on the Android main thread through
 * SubscriberUtil.
 */
package com.ce.runner.api_order.model;

import com.ce.runner.a_base.network.ApiService;
import com.ce.runner.a_base.network.ApiUrl;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.a_base.network.RequestBodyUtil;
import com.ce.runner.a_base.network.RetrofitUtils;
import com.ce.runner.a_base.network.SubscriberUtil;
import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.a_base.utils.HMAC;
import com.ce.runner.api_order.bean.request.OrderDetailReqBean;
import com.ce.runner.api_order.bean.request.OrderListReqBean;
import com.ce.runner.api_order.bean.request.OrderTotalReqBean;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.api_order.contract.OrderContract;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderModel implements OrderContract.OrderModel {

    /**
     * 订单中心统计
     *
     * @param onHttpCallBack
     */
    @Override
    public void queryOrderTotal(OnHttpCallBack<OrderTotalResBean> onHttpCallBack) {
        OrderTotalReqBean orderTotalReqBean = new OrderTotalReqBean();
        orderTotalReqBean.setUserID(AppParams.userID);
        // Only the total query sends the runner code; the list and detail requests identify the
        // caller by user ID alone.
        orderTotalReqBean.setRunCode(AppParams.runerCode);
        // The timestamp is set before the map is built, so it is among the signed parameters.
        orderTotalReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> params = HMAC.ConvertObjToMap(orderTotalReqBean);
        // The map is taken before setMac, so the mac field is still unset when the signed map is
        // built and the signature does not cover itself.
        orderTotalReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, params));
        RetrofitUtils.newInstance(ApiUrl.orderCenter())
                .create(ApiService.class)
                .queryOrderTotal(RequestBodyUtil.getBody(orderTotalReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(onHttpCallBack));
    }

    /**
     * 订单列表
     *
     * @param orderState
     * @param start
     * @param onHttpCallBack
     */
    @Override
    public void queryOrderList(String orderState, String start, OnHttpCallBack<List<OrderListResBean>> onHttpCallBack) {
        OrderListReqBean orderListReqBean = new OrderListReqBean();
        orderListReqBean.setUserID(AppParams.userID);
        orderListReqBean.setOrderState(orderState);
        // The page size is fixed at ten per request, and start is sent as the offset exactly as
        // the caller gives it.
        orderListReqBean.setPageSize("10");
        orderListReqBean.setOffset(start);
        orderListReqBean.setTs(HMAC.getUnixTimeStamp());
        HashMap<String, String> params = HMAC.ConvertObjToMap(orderListReqBean);
        orderListReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, params));
        RetrofitUtils.newInstance(ApiUrl.orderCenter())
                .create(ApiService.class)
                .orderList(RequestBodyUtil.getBody(orderListReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(onHttpCallBack));
    }

    /**
     * 订单详情
     *
     * @param orderNo
     * @param onHttpCallBack
     */
    @Override
    public void queryOrderDetail(String orderNo, OnHttpCallBack<OrderDetailResBean> onHttpCallBack) {
        OrderDetailReqBean orderDetailReqBean = new OrderDetailReqBean();
        orderDetailReqBean.setUserID(AppParams.userID);
        orderDetailReqBean.setOrderNo(orderNo);
        orderDetailReqBean.setTs(HMAC.getUnixTimeStamp());
        // This follows the same signing order as the other two queries: fields and timestamp
        // first, then the map, then the mac.
        HashMap<String, String> params = HMAC.ConvertObjToMap(orderDetailReqBean);
        orderDetailReqBean.setMac(HMAC.CalcHMAC(AppParams.newMac, params));
        RetrofitUtils.newInstance(ApiUrl.orderCenter())
                .create(ApiService.class)
                .orderDetail(RequestBodyUtil.getBody(orderDetailReqBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new SubscriberUtil<>(onHttpCallBack));

    }
}
