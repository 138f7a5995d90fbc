/*
 * Turns a description that may hold HTML into trimmed plain text through Html.fromHtml. null
 * becomes an empty string.
 */
package com.evdanix.kj.kjb.util;

import android.text.Html;

/** A question's description, which may hold HTML, as plain text for a title. */
public class DescriptionFormatter {

    public static String format(String description) {
        if (description == null) {
            return "";
        }
        return Html.fromHtml(description).toString().trim();
    }
}
