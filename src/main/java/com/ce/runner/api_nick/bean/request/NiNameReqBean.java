/*
 * Carries the user ID and the new nickname for the rename request, with ts and mac. The nickname
 * is passed through with no length or empty check.
 */
package com.ce.runner.api_nick.bean.request;

/**
 * 修改昵称请求参数
 */
public class NiNameReqBean {
    private String userID;
    private String niName;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setNiName(String niName) {
        this.niName = niName;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
