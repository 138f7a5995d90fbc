package com.evdanix.app.pthcore.misc;

/**
 * EventBus event: the user's purchase state changed: the book and area screens refresh or close.
 */
public class UpdateStateEvent {
}
