package com.evdanix.app.pthcore.misc;

/**
 * Asks the home page to load the break-through list again.
 */
public class BreakThroughRefreshEvent {
}
