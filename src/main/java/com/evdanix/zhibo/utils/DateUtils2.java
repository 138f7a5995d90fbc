/*
 * Parses "HH:mm" in UTC, so "09:30" gives 34200000 whatever the device's time zone.
 */
package com.evdanix.zhibo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the live lists.
 */
public class DateUtils2 {

    /**
     * A start time of the lists ("HH:mm") as milliseconds from the start of its day; 0 when it is
     * missing or not in that form.
     */
    public static long toMillis(String time) {
        if (time == null) return 0;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Strict parsing rejects out-of-range fields such as "25:00", which then return 0. "00:00"
        // also returns 0, and parse ignores any text after a valid time.
        format.setLenient(false);
        try {
            return format.parse(time.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
