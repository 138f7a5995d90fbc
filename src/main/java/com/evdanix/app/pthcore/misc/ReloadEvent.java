package com.evdanix.app.pthcore.misc;

/**
 * Asks the home page to show its register recommendation.
 */
public class ReloadEvent {
}
