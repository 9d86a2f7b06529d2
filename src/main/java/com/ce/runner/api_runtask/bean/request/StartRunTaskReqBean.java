/*
 * Identifies the order whose delivery starts by user ID and order number, with ts and mac. The
 * fields are set here and never checked.
 */
package com.ce.runner.api_runtask.bean.request;

/**
 * 开始送货请求参数
 */
public class StartRunTaskReqBean {
    private String userID;
    private String orderNo;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
