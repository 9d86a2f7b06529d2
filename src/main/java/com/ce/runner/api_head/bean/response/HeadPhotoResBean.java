/*
 * A Serializable response holder for one string, wxpic, which is read and written through its
 * getter and setter.
 */
package com.ce.runner.api_head.bean.response;

import java.io.Serializable;

public class HeadPhotoResBean implements Serializable {

    private String wxpic; //微信用户地址

    public String getWxpic() {
        return wxpic;
    }

    public void setWxpic(String wxpic) {
        this.wxpic = wxpic;
    }
}
