/*
 * Writes one boolean flag into the welcome banner module's private preferences.
 */
package com.example.welcome_banner;

import android.app.Application;
import android.content.Context;

/**
 * The welcome banner module's record of whether the user holds the VIP of the app's product, kept
 * in its preferences ("welcome_banner", key is_sku_vip).
 */
public class WelcomeBannerHelper {

    public static void setIsSkuVip(Application application, boolean isSkuVip) {
        // apply() writes to disk in the background and returns at once, so the new value is
        // readable through these preferences immediately.
        application.getSharedPreferences("welcome_banner", Context.MODE_PRIVATE).edit()
                .putBoolean("is_sku_vip", isSkuVip).apply();
    }
}
