package com.ce.runner.a_base.params;

/**
 * @描述 EventBus类型
 */
public class EventBusType {
    /*登录*/
    public static final String LOGIN = "LOGIN";
}
