package com.evdanix.app.pthcore.misc;

/**
 * Tells other screens that the user's exam records changed (cleared, or a practice came back).
 */
public class ExamRecordRefreshEvent {
}
