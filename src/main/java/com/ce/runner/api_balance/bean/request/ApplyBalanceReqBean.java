/*
 * Carries a withdrawal request: the user, the amount, and the openId and channelCode of the target
 * channel, with ts and mac.
 */
package com.ce.runner.api_balance.bean.request;

/**
 * 申请提现请求参数; withdrawal is in fen.
 */
public class ApplyBalanceReqBean {
    private String userID;
    /**
     * The text of a whole fen count, e.g. 12.50 yuan is sent as "1250". Nothing here checks that
     * the amount is numeric or positive.
     */
    private String withdrawal;
    private String openId;
    private String channelCode;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
