/*
 * Carries only the user ID, with ts and mac, for reading back the stored real-name record.
 */
package com.ce.runner.api_realname.bean.request;

/**
 * 查询实名信息请求参数
 */
public class QueryRealNameReqBean {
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
