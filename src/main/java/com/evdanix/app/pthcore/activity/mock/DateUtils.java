/*
 * Turns a time in milliseconds into text for the mock-exam screens.
 */
package com.evdanix.app.pthcore.activity.mock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the mock-exam papers.
 */
public class DateUtils {

    /** Formats milliseconds since the epoch with the given pattern, in the device's time zone. */
    public static String formatDate(long millis, String pattern) {
        // Makes a new formatter on each call, because one SimpleDateFormat must not be shared
        // across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
