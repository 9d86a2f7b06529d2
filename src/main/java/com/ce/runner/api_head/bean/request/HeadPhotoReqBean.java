/*
 * Carries the user ID and the new head photo value for the avatar update, with ts and mac. No size
 * or format check is made on the photo text.
 */
package com.ce.runner.api_head.bean.request;

/**
 * 更新头像请求参数
 */
public class HeadPhotoReqBean {
    private String userID;
    private String headphoto;
    private String ts;
    private String mac;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
