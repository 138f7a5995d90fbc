/*
 * Every getter and setter reaches the same default SharedPreferences through prefs, so a key
 * written here is seen by any code that reads the default preferences. The getValue and putValue
 * overloads pick the int, boolean or String accessor by the type of the default or the value. A
 * key must therefore always be read with the type it was written with; reading it as another type
 * throws ClassCastException. Writes use apply, which updates memory at once and saves to disk in
 * the background.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The shell's settings (sku, cache choices, VIP flag, first-launch flags), kept in the app's default
 * shared preferences.
 */
public class PrefsHelper {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getValue(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    /**
     * A null default makes the result null when the key is absent, and EventLogger.getCurrentSku
     * relies on that to tell that no sku was chosen.
     */
    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
