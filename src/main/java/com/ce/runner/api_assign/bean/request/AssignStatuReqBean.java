/*
 * Holds the runner-status request as three strings; serialized with Gson, each becomes a key named
 * after its field.
 */
package com.ce.runner.api_assign.bean.request;

/**
 * 跑腿人员状态请求参数
 */
public class AssignStatuReqBean {
    private String userID;
    private String ts;
    private String mac;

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
