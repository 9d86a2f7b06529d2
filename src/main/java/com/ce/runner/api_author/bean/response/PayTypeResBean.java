/*
 * Describes one payment channel as returned: ID, name, code, app and open IDs, and bind state. All
 * are strings with getters only, so they are filled through reflection and missing ones stay null.
 */
package com.ce.runner.api_author.bean.response;

/**
 * 支付方式; bindState "2" means the account is already bound.
 */
public class PayTypeResBean {
    private String channelTypeId;
    private String channelTypeName;
    private String channelCode;
    private String appId;
    private String openId;
    /**
     * Held as text, so a check against "2" must use equals rather than a numeric compare. It is
     * null when the field was absent.
     */
    private String bindState;

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public String getChannelTypeName() {
        return channelTypeName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getBindState() {
        return bindState;
    }
}
