/*
 * Reads strings from the "guide" preferences; the elvis operator returns defValue even when a
 * stored value comes back null.
 */
package com.evdanix.guide.utils

import android.content.Context

/** The guide's settings (preferences "guide"), such as its card and button colours. */
object SpUtils {
    @JvmStatic
    fun getString(context: Context, key: String, defValue: String): String =
        context.getSharedPreferences("guide", Context.MODE_PRIVATE).getString(key, defValue) ?: defValue
}
