package com.evdanix.app.pthcore.misc;

/**
 * Asks the home page to load all its sections again.
 */
public class RefreshRequestEvent {
}
