/*
 * Reads the app's label and gives the device a stable id: the system Android id when it has one,
 * otherwise a random UUID that is made once and kept in private preferences so that later calls
 * return the same value.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** The app's name and this device's id. */
public class AppUtils {

    /** The application's label. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The device's Android id; a device without one gets a random id, kept in the preferences
     * "device_id" so it stays the same.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The fallback lives under key "id" in its own preferences file and lasts until app data
        // is cleared; a null read means none has been made yet.
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the id, so a second call right away gets the same value.
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
