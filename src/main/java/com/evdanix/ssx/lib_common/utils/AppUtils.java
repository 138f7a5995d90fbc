/*
 * Gives callers the app id from AppConfig.appType, the same value whatever Context is passed.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.Context;

import com.evdanix.config.AppConfig;

public class AppUtils {

    /** The app's id on the app's API: its app type. */
    public static int getAppId(Context context) {
        return AppConfig.appType;
    }
}
