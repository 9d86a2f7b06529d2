package com.ce.runner.a_base.params;

/**
 * @描述 微信支付回调消息
 */
public class EventBusBeanWxPay {
}
