/*
 * Immutable event carrying one boolean, fixed at construction and read through isTrue.
 */
package com.evdanix.living_sdk.living;

/**
 * EventBus event by which the host closes the live room (when true).
 */
public class EventShuttingSDKMsg {

    private final boolean isTrue;

    public EventShuttingSDKMsg(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean isTrue() {
        return isTrue;
    }
}
