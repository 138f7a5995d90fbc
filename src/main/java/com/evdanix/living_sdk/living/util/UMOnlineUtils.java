/*
 * Each getInstance call makes a new holder of the application context. The parameter is fetched
 * again on every call and nothing is cached here.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The live room's online parameters (Umeng online config).
 */
public class UMOnlineUtils {

    /** Seconds before the first consult tip when the online parameter is absent. */
    private static final int DEFAULT_FIRST_ZIXUN_TIP_SECONDS = 60;

    private final Context context;

    private UMOnlineUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMOnlineUtils getInstance(Context context) {
        return new UMOnlineUtils(context);
    }

    /** Milliseconds from entering a room to its first consult tip ("firstZiXunTipDisTime", s). */
    public long getFirstZiXunTipDisTime() {
        String value = MobclickAgent.getConfigParams(context, "firstZiXunTipDisTime");
        int seconds = DEFAULT_FIRST_ZIXUN_TIP_SECONDS;
        try {
            seconds = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // absent or not a number: the default
        }
        // Multiplies as a long: "90" gives 90 000 ms, and 3 000 000 s gives 3 000 000 000, which
        // is past the int range.
        return seconds * 1000L;
    }
}
