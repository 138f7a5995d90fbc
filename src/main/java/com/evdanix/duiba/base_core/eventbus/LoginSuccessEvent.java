package com.evdanix.duiba.base_core.eventbus;

/**
 * Posted on the event bus once a login has been passed on to the modules.
 */
public class LoginSuccessEvent {
}
