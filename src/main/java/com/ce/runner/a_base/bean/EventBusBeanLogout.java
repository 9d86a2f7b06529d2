package com.ce.runner.a_base.bean;

/**
 * EventBus: the user logged out.
 */
public class EventBusBeanLogout {
}
