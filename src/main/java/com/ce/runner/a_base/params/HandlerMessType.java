package com.ce.runner.a_base.params;

/**
 * @描述 消息处理类型
 **/
public class HandlerMessType {
    //验证码
    public int SMSCODETIMER = 1000;
    //接单定时任务
    public int ASSIGNTIMER = 1001;
}
