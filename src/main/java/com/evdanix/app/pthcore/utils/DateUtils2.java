/*
 * Formats dates as text with no shared state.
 */
package com.evdanix.app.pthcore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text: today's, for keys of counters that start again each day, or a time in a given
 * format.
 */
public class DateUtils2 {

    /** Today as yyyy-MM-dd, e.g. 2024-03-05. */
    public static String getDateString() {
        // A new formatter for each call, since SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII, and the device's time zone decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** The time (epoch millis) in the format, e.g. 2024.03.05 for yyyy.MM.dd. */
    public static String format(long millis, SimpleDateFormat format) {
        // The caller's formatter is used as given, so sharing one across threads needs the
        // caller's own locking.
        return format.format(new Date(millis));
    }
}
