package com.evdanix.app.pthcore.misc;

/**
 * EventBus event: the book page's content changed: its screens reload it.
 */
public class RefreshBookEvent {
}
