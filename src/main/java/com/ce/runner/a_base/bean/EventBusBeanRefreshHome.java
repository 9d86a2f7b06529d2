package com.ce.runner.a_base.bean;

/**
 * EventBus: reload the current orders.
 */
public class EventBusBeanRefreshHome {
}
