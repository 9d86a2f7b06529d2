package com.ce.runner.a_base.bean;

/**
 * EventBus: switch to the Home tab.
 */
public class EventBusBeanTurnHome {
}
