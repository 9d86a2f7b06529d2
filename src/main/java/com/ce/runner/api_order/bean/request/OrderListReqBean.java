/*
 * Asks for one page of a user's orders, filtered by order state, with page size, offset, ts and
 * mac. All values are strings, so the caller formats the paging numbers, and an unset field stays
 * null.
 */
package com.ce.runner.api_order.bean.request;

/**
 * 订单列表请求参数
 */
public class OrderListReqBean {
    private String userID;
    private String orderState;
    private String pageSize;
    private String offset;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
