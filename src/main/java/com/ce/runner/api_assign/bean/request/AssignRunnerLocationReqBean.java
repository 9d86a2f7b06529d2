/*
 * Holds the location update request: a list of LocationInfo plus userID, ts and mac, each written
 * by Gson under its field name.
 */
package com.ce.runner.api_assign.bean.request;

import java.util.List;

/**
 * 更新跑腿位置请求参数
 */
public class AssignRunnerLocationReqBean {
    private List<LocationInfo> locationInfo;
    private String userID;
    private String ts;
    private String mac;

    public void setLocationInfo(List<LocationInfo> locationInfo) {
        this.locationInfo = locationInfo;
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

    @Override
    public String toString() {
        // Leaves mac out, so logging the bean shows every other field but that one.
        return "AssignRunnerLocationReqBean{locationInfo=" + locationInfo + ", userID=" + userID + ", ts=" + ts + "}";
    }
}
