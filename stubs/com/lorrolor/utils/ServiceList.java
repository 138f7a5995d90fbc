/*
 * Stand-in for the customer-service chat SDK's key-value settings (not served by any registry):
 * one shared-preferences file by name (e.g. "servicelist" keeps the service addresses).
 */
package com.lorrolor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceList {

    private final SharedPreferences prefs;

    private ServiceList(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static ServiceList getInstance(Context context, String name) {
        return new ServiceList(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** The value, or null when none is kept. */
    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
