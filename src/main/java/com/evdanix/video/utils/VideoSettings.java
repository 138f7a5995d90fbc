/*
 * One shared instance writes the video module's settings into the private preferences file
 * "video_settings". Each setter opens the file from the given context and saves with apply, so the
 * value can be read at once while the write to disk happens in the background.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the video module (app type, debug mode, offline caching and where the cache goes),
 * kept in its own preferences file. Storage type 1 is the SD card, 0 the phone.
 */
public class VideoSettings {

    private static final VideoSettings INSTANCE = new VideoSettings();

    public static VideoSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("video_settings", Context.MODE_PRIVATE);
    }

    public void setAppType(Context context, int appType) {
        prefs(context).edit().putInt("appType", appType).apply();
    }

    public void setDebugMode(Context context, boolean debug) {
        prefs(context).edit().putBoolean("debugMode", debug).apply();
    }

    /**
     * @param autoCache     start caching the next lessons by itself
     * @param mobileCache   cache over a mobile connection too, not only on Wi-Fi
     * @param storageType   1 SD card, 0 phone
     */
    public void init(Context context, boolean autoCache, boolean mobileCache, int storageType) {
        // All three values go in one edit, so they are applied together. storageType shares its
        // key with setStorageType, so whichever call runs last wins.
        prefs(context).edit().putBoolean("autoCache", autoCache)
                .putBoolean("mobileCache", mobileCache)
                .putInt("storageType", storageType).apply();
    }

    public void setCacheEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("cacheEnabled", enabled).apply();
    }

    public void setStorageType(Context context, int storageType) {
        prefs(context).edit().putInt("storageType", storageType).apply();
    }
}
