/*
 * Stores and reads long, int and boolean values in the app's private "SP_PTH" preferences file.
 * The put and get methods only forward to the save and numbered get methods, so both sets of names
 * reach the same keys.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.content.Context;
import android.content.SharedPreferences;

public class PthPreferences {
    /**
     * Holds the editor from the latest save call; each save replaces it before use, so no pending
     * edit carries over between calls.
     */
    private static SharedPreferences.Editor editor;

    public static void saveLong(Context context, String key, long value) {
        editor = context.getSharedPreferences("SP_PTH", Context.MODE_PRIVATE).edit();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get call right after it already sees the new value.
        editor.putLong(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        editor = context.getSharedPreferences("SP_PTH", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        editor = context.getSharedPreferences("SP_PTH", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value).apply();
    }

    public static Integer getInt2(Context context, String key, int defValue) {
        return context.getSharedPreferences("SP_PTH", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static Long getLong2(Context context, String key) {
        // A missing key reads as 0 here and as false in getBoolean2; only getInt2 lets the caller
        // choose the default.
        return context.getSharedPreferences("SP_PTH", Context.MODE_PRIVATE).getLong(key, 0L);
    }
    public static Boolean getBoolean2(Context context, String key) {
        return context.getSharedPreferences("SP_PTH", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putLong(Context context, String key, long value) {
        saveLong(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        saveBoolean(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        saveInt(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt2(context, key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean2(context, key);
    }

}
