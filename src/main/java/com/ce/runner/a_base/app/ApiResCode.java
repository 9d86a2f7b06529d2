/*
 * Interprets server result codes and order-state codes. isSuccess accepts only the success code.
 * When the login-expired code arrives while the app is logged in, it first unbinds aliases, clears
 * the stored user and opens LoginActivity. The two assignOrderStatus overloads map the same state
 * codes to display text for list and detail beans.
 */
package com.ce.runner.a_base.app;

import android.content.Intent;

import com.ce.runner.a_base.params.AppParams;
import com.ce.runner.api_order.bean.response.OrderDetailResBean;
import com.ce.runner.api_order.bean.response.OrderListResBean;
import com.ce.runner.ui_login.view.LoginActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 全局错误码说明类
 */
public class ApiResCode {
    // 请求成功
    private static final String CODE_SUCCESS = "A0000000";
    /**
     * Login-expired code; isSuccess treats it as a failure and also triggers the logout path.
     */
    private static final String CODE_MACFAILED = "A0000001";

    /**
     * 判断返回码是否成功，登录失效时清除用户信息并跳转登录页
     * @param resCode 返回码
     * @return 是否成功
     */
    public static synchronized boolean isSuccess(String resCode) {
        // The loginStatus condition limits the logout and redirect to a signed-in state; static
        // synchronized keeps concurrent callers from running this block at the same time.
        if (CODE_MACFAILED.equals(resCode) && AppParams.loginStatus) {
            AppParams.unAllAlias();
            AppParams.clearUserInfo();
            try {
                Intent intent = new Intent(App.getAppContext(), LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                // application context; EXCLUDE_FROM_RECENTS hides the login task from the recents
                // list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                App.getAppContext().startActivity(intent);
            } catch (Exception e) {}
        }
        // Null, blank and every code other than "A0000000" give false, the login-expired code
        // included.
        return StringUtils.isNotBlank(resCode) && StringUtils.equals(CODE_SUCCESS, resCode);
    }

    /**
     * 获取订单状态
     * @param orderInfo 订单对象
     * @return 状态值
     */
    public String assignOrderStatus(OrderListResBean orderInfo) {
        // A null bean or a blank state gives an empty string instead of a label.
        if(orderInfo == null || StringUtils.isBlank(orderInfo.getUserOrderState())) {
            return "";
        }
        String statusText;
        // Maps "1" to "6" to labels, e.g. "3" gives 进行中; any other value falls to the default.
        switch (orderInfo.getUserOrderState()) {
            case "1":
                statusText = "待支付";
                break;
            case "2":
                statusText = "等待接单";
                break;
            case "3":
                statusText = "进行中";
                break;
            case "4":
                statusText = "已完成";
                break;
            case "5":
                statusText = "已取消";
                break;
            case "6":
                statusText = "未开始";
                break;
            // Unrecognised codes, such as "7", give 未知状态 rather than an empty string.
            default:
                statusText = "未知状态";
                break;
        }
        return statusText;
    }

    /**
     * 获取订单状态
     * @param orderInfo 订单对象
     * @return 状态值
     */
    public String assignOrderStatus(OrderDetailResBean orderInfo) {
        // Same mapping as the list overload, applied to the detail bean's state.
        if(orderInfo == null || StringUtils.isBlank(orderInfo.getUserOrderState())) {
            return "";
        }
        String statusText;
        switch (orderInfo.getUserOrderState()) {
            case "1":
                statusText = "待支付";
                break;
            case "2":
                statusText = "等待接单";
                break;
            case "3":
                statusText = "进行中";
                break;
            case "4":
                statusText = "已完成";
                break;
            case "5":
                statusText = "已取消";
                break;
            case "6":
                statusText = "未开始";
                break;
            default:
                statusText = "未知状态";
                break;
        }
        return statusText;
    }
}
