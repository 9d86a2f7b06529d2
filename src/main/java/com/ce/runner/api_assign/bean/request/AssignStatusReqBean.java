/*
 * Holds the fields of the request that switches order taking on or off, all as text. It has
 * setters only, so callers can fill it, but the fields can only be read back through reflection.
 */
package com.ce.runner.api_assign.bean.request;

/**
 * 开启关闭接单请求参数
 */
public class AssignStatusReqBean {
    private String receiveOrderState;
    private String userID;
    private String ts;
    private String mac;

    public void setReceiveOrderState(String receiveOrderState) {
        this.receiveOrderState = receiveOrderState;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
