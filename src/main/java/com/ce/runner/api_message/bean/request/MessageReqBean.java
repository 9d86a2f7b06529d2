/*
 * Carries one page request of the message list: user, offset and page size, with ts and mac.
 */
package com.ce.runner.api_message.bean.request;

/**
 * 消息列表请求参数
 */
public class MessageReqBean {
    private String userID;
    /**
     * offset and pageSize are strings, so the caller formats the numbers. Nothing here checks that
     * they are numeric or non-negative.
     */
    private String offset;
    private String pageSize;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
