package com.evdanix.nps_sdk.bean;

/** Posted on the default EventBus to close the score screen. */
public class CloseNpsGiveMarkActivityEvent {
}
