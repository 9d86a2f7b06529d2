/*
 * Holds the grab-list request fields as strings, offset and pageSize included. With Gson, as
 * RequestBodyUtil uses, each field is written under its own name, so renaming a field changes the
 * key sent.
 */
package com.ce.runner.api_assign.bean.request;

/**
 * 抢单列表请求参数
 */
public class AssignListReqBean {
    private String offset;
    private String pageSize;
    private String userID;
    private String ts;
    private String mac;

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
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
