/*
 * Collapses whitespace in one string for single-line display.
 */
package com.evdanix.app.pthcore.utils;

/**
 * A parcel's tracking text for one line of the VIP page's banner: line breaks and runs of spaces
 * become one space, the ends are trimmed; null gives "".
 */
public class LogisticsContentFormatter {

    public static String format(String context) {
        // \s also matches tabs and newlines, so "A", a tab, a newline and "B" give "A B".
        return context == null ? "" : context.replaceAll("\\s+", " ").trim();
    }
}
