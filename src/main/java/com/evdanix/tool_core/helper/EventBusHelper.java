/*
 * register checks first because EventBus throws when the same subscriber registers twice. post
 * delivers the event to every registered subscriber of its type.
 */
package com.evdanix.tool_core.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus's default instance). Registering twice is a no-op, as is
 * unregistering what is not registered.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
