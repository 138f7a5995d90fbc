/*
 * Passes HTML and an image getter to the androidx converter with no tag handler, so unknown tags
 * get only the converter's default handling.
 */
package com.evdanix.app.pthcore.utils.html.compat;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

/**
 * HTML text as styled text for a TextView, its images fetched by the getter.
 */
public class HtmlCompat {

    /** flags as androidx.core.text.HtmlCompat takes them (0 = the legacy mode). */
    public static Spanned fromHtml(Context context, String source, int flags, Html.ImageGetter imageGetter) {
        return androidx.core.text.HtmlCompat.fromHtml(source, flags, imageGetter, null);
    }
}
