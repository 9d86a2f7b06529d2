package com.ce.runner.a_base.bean;

/**
 * EventBus: the stored real-name info changed.
 */
public class EventBusBeanRealName {
}
