/*
 * Asks for a verification code to be sent to mobilePhone, with a messageType string, plus ts and
 * mac. Both values are free text and are not checked here.
 */
package com.ce.runner.api_smscode.bean.request;

/**
 * 获取验证码请求参数
 */
public class GetSmsCodeReqBean {
    private String messageType;
    private String mobilePhone;
    private String ts;
    private String mac;

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
