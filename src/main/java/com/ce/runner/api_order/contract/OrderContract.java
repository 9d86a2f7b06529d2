/*
 * Groups the order screen's three MVP interfaces. Each presenter method mirrors a model method
 * without the callback: the presenter supplies that callback, and the view receives each result
 * through it.
 */
package com.ce.runner.api_order.contract;

import com.ce.runner.a_base.interfaces.IView;
import com.ce.runner.a_base.network.OnHttpCallBack;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.api_order.bean.response.OrderTotalResBean;

import java.util.List;

public class OrderContract {
    public interface OrderView extends IView {
        void queryOrderTotalResult(OrderTotalResBean totalResBean);

        void queryOrderListResult(List<OrderListResBean> orderListResBean);

        void queryOrderDetailResult(OrderDetailResBean orderDetailResBean);

        /**
         * OrderPresenter calls this after both list and detail queries, on success and on failure,
         * so a refresh indicator stops either way.
         */
        void hideRefreshLoading();

    }


    public interface OrderModel {
        void queryOrderTotal(OnHttpCallBack<OrderTotalResBean> onHttpCallBack);

        /**
         * offSet is passed through unchanged, and the model fixes the page size itself.
         */
        void queryOrderList(String state, String offSet, OnHttpCallBack<List<OrderListResBean>> onHttpCallBack);

        void queryOrderDetail(String orderNo, OnHttpCallBack<OrderDetailResBean> onHttpCallBack);
    }

    public interface OrderPresenter {
        void queryOrderTotal();

        void queryOrderList(String state, String offSet);

        void queryOrderDetail(String orderNo);
    }


}
