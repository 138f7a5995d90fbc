/*
 * Reads and writes strings by key in the private preferences file "sliding_menu_shared". A get
 * returns defValue when the key has no value, and a put saves with apply, so later gets see the
 * new value at once.
 */
package com.evdanix.xn;

import android.content.Context;

/**
 * Values the app's screens share (prefs "sliding_menu_shared"), such as the recorded player's
 * speed.
 */
public class SlidingMenuContract {

    private static final String PREFS = "sliding_menu_shared";

    public static String getSharedValue(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putSharedValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
