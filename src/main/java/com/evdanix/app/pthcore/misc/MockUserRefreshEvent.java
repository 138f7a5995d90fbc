package com.evdanix.app.pthcore.misc;

/**
 * Asks the home page to load the user's mock-exam stats again.
 */
public class MockUserRefreshEvent {
}
