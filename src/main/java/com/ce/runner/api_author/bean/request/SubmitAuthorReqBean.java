/*
 * Carries an authorization submission for a user: app and open IDs, bind state, and channel type
 * code and ID, with ts and mac.
 */
package com.ce.runner.api_author.bean.request;

/**
 * 授权提交请求参数
 */
public class SubmitAuthorReqBean {
    private String appId;
    private String bindState;
    /**
     * PayTypeResBean calls this value channelCode, so code copying a payment method into this bean
     * must map this one field by hand. The names appId, channelTypeId, openId and bindState match
     * on both sides.
     */
    private String channelTypeCode;
    private String channelTypeId;
    private String openId;
    private String userID;
    private String ts;
    private String mac;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBindState(String bindState) {
        this.bindState = bindState;
    }

    public void setChannelTypeCode(String channelTypeCode) {
        this.channelTypeCode = channelTypeCode;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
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
