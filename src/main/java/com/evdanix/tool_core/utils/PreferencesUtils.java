/*
 * Wraps one private SharedPreferences file named by the caller. putInt uses apply, so getInt sees
 * the value at once while the disk write happens in the background.
 */
package com.evdanix.tool_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values in one named preference store. */
public class PreferencesUtils {

    private final SharedPreferences prefs;

    public PreferencesUtils(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
