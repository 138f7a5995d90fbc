package com.evdanix.app.pthcore.misc;

/**
 * EventBus event: the book page is to load again.
 */
public class ReloadBookEvent {
}
