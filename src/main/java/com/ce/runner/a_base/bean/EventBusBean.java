package com.ce.runner.a_base.bean;

/**
 * EventBus message carrying its type, one of EventBusType's constants.
 */
public class EventBusBean {
    private String eventType;

    public EventBusBean(String eventType) {
        this.eventType = eventType;
    }

    public String getEventType() {
        return eventType;
    }
}
