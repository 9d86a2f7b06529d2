/*
 * Carries both userID and runCode, with ts and mac, for the order-totals request. Each field is
 * set separately and none is checked.
 */
package com.ce.runner.api_order.bean.request;

/**
 * 订单统计请求参数
 */
public class OrderTotalReqBean {
    private String userID;
    private String runCode;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setRunCode(String runCode) {
        this.runCode = runCode;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
