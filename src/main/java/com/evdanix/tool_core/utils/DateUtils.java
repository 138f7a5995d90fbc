/*
 * Formats epoch milliseconds with a fresh SimpleDateFormat on each call, so threads share no
 * formatter; Locale.CHINA sets the month and day names.
 */
package com.evdanix.tool_core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as text. */
public class DateUtils {

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
