/*
 * Connects the order screen to OrderModel. Each query method hands the model a callback that
 * forwards the result to the view, and on failure shows the error code and message joined as one
 * toast. The view is held as IView but cast to OrderView in every callback, so the object passed
 * in must implement OrderView. Callbacks arrive on the main thread because the model observes
 * there.
 */
package com.ce.runner.api_order.presenter;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;
import com.ce.runner.api_order.contract.OrderContract;
import com.ce.runner.api_order.model.OrderModel;

import java.util.List;

public class OrderPresenter implements OrderContract.OrderPresenter {
    private OrderContract.OrderModel model;
    private IView view;

    /**
     * The model is created here rather than passed in, so each presenter owns its own OrderModel.
     */
    public OrderPresenter(IView view) {
        this.view = view;
        model = new OrderModel();
    }


    /**
     * 订单中心统计
     */
    @Override
    public void queryOrderTotal() {
        model.queryOrderTotal(new OnHttpCallBack<OrderTotalResBean>() {
            @Override
            public void onSuccessful(OrderTotalResBean orderTotalResBean) {
                ((OrderContract.OrderView) view).queryOrderTotalResult(orderTotalResBean);
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                ((OrderContract.OrderView) view).queryOrderTotalResult(null);
                view.showToast(errorCode + msg);
            }
        });
    }

    /**
     * 订单列表
     *
     * @param orderState
     * @param start
     */
    @Override
    public void queryOrderList(String orderState, String start) {
        model.queryOrderList(orderState, start, new OnHttpCallBack<List<OrderListResBean>>() {
            @Override
            public void onSuccessful(List<OrderListResBean> orderListResBeans) {
                ((OrderContract.OrderView) view).queryOrderListResult(orderListResBeans);
                ((OrderContract.OrderView) view).hideRefreshLoading();
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                // A list failure delivers no result to the view, only the toast and the hidden
                // indicator.
                view.showToast(errorCode+msg);
                ((OrderContract.OrderView) view).hideRefreshLoading();
            }
        });
    }

    /**
     * 订单详情
     *
     * @param orderNo
     */
    @Override
    public void queryOrderDetail(String orderNo) {

        model.queryOrderDetail(orderNo, new OnHttpCallBack<OrderDetailResBean>() {
            @Override
            public void onSuccessful(OrderDetailResBean orderDetailResBean) {
                ((OrderContract.OrderView) view).hideRefreshLoading();
                ((OrderContract.OrderView) view).queryOrderDetailResult(orderDetailResBean);
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                ((OrderContract.OrderView) view).hideRefreshLoading();
                view.showToast(errorCode + msg);
            }
        });
    }
}
