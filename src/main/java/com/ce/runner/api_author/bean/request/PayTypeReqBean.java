/*
 * Carries only the user ID, with ts and mac, for the payment-method request. The fields are set
 * through setters and read only through reflection.
 */
package com.ce.runner.api_author.bean.request;

/**
 * 支付方式请求参数
 */
public class PayTypeReqBean {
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
