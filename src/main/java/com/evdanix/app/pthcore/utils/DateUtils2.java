package com.evdanix.app.pthcore.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text, for keys of counters that start again each day.
 */
public class DateUtils2 {

    /** Today as yyyy-MM-dd, e.g. 2024-03-05. */
    public static String getDateString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
