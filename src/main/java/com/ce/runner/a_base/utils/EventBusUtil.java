/*
 * Posts any object to the default EventBus for subscribers of its type.
 */
package com.ce.runner.a_base.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    public static <T> void postEvent(T object) {
        EventBus.getDefault().post(object);
    }
}
