package com.evdanix.app.pthcore.event;

/**
 * EventBus event: the user has logged in.
 */
public class LoginEvent {
}
