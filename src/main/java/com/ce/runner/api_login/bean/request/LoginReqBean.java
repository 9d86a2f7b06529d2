/*
 * Carries a login by phone: mobile number, message code, client IP and phone type, with ts and
 * mac, all as text.
 */
package com.ce.runner.api_login.bean.request;

/**
 * 登录请求参数
 */
public class LoginReqBean {
    private String mobilePhone;
    /**
     * Held as text, so leading zeros in the code survive. Converting it to a number would drop
     * them, e.g. "012345" would become 12345.
     */
    private String messageCode;
    private String ip;
    private String phoneType;
    private String ts;
    private String mac;

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
