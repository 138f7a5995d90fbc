/*
 * Immutable event carrying one message string, fixed at construction and read through getmMsg.
 */
package com.evdanix.living_sdk.living;

/**
 * EventBus event on a network change: "234G" when the device went over to mobile data, any other
 * text when the network was lost.
 */
public class EventNetMsg {

    private final String mMsg;

    public EventNetMsg(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
