package com.evdanix.app.pthcore.misc;

/**
 * EventBus event: the book page is left: its screens close or reload it.
 */
public class LeaveBookEvent {
}
