/*
 * Reads and writes the private preferences file "zhibo". Every method without a Context gets one
 * from AppContextProvider, so LivingLauncher.init or setContext must have run first. Writes use
 * apply, so a following get already sees the value.
 */
package com.evdanix.zhibo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the live module ("zhibo").
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        return prefs(AppContextProvider.getContext());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("zhibo", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * Same file and default as the other getBoolean, but reached through the given context, so it
     * also works before the module's context is set.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
