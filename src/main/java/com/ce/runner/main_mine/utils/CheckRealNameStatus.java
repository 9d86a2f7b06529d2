/*
 * Turns a stored real-name record into the status label used by the profile screens. It returns an
 * empty string when the record is null, has no card ID, or has an audit state other than 0, 1 or
 * 2.
 */
package com.ce.runner.main_mine.utils;

import android.text.TextUtils;

import com.ce.runner.api_realname.bean.response.QueryRealNameResBean;

public class CheckRealNameStatus {
    public CheckRealNameStatus(){

    }
    public String realNameStatus(QueryRealNameResBean realNameBean){
        String realStatus = "";
        if(null != realNameBean&&!TextUtils.isEmpty(realNameBean.getCardID())){
            // String.valueOf lets the audit state be matched as text, so a state of 2 selects the
            // review-failed label.
            switch (String.valueOf(realNameBean.getAuditState())){
                case "0":
                    realStatus = "已实名，未审核";
                    break;
                case "1":
                    realStatus = "已实名";
                    break;
                case "2":
                    realStatus = "审核失败";
                    break;
            }
        }

        return realStatus;
    }
}
