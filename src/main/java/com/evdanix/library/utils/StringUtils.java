/*
 * Concatenates the given strings in order with no separator and skips nulls; no arguments, or only
 * nulls, give an empty string.
 */
package com.evdanix.library.utils;

/** Joins strings, skipping nulls. */
public class StringUtils {

    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
