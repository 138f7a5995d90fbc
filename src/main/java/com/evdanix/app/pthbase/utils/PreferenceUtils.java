/*
 * Wraps one private preferences file behind typed getters and putters; each call looks the file up
 * by name, so every caller shares the same stored values.
 */
package com.evdanix.app.pthbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Mandarin module's stored settings: one preferences file, read and written by key.
 */
public class PreferenceUtils {

    private static final String FILE = "pth_prefs";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app, and the platform returns the same instance for
        // the same name, so repeated lookups share one in-memory copy.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after a put already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
