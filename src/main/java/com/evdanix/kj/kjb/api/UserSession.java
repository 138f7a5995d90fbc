/*
 * Thin static facade over AppConfig: every method delegates at once and keeps no state of its own,
 * so values set through either class are seen through both.
 */
package com.evdanix.kj.kjb.api;

import android.content.Context;

import com.evdanix.kj.kjb.config.AppConfig;
import com.evdanix.kj.kjb.entity.VersionInfo;

/**
 * The forum's view of the session: the signed-in user's id (0 = nobody) and the app's info, both
 * from the host app's {@link AppConfig}.
 */
public class UserSession {

    /** Makes sure the forum's config has the application context (the host may not have set it). */
    public static void init(Context context) {
        // AppConfig keeps the application context, not the one passed in, so passing an Activity
        // here does not hold on to it.
        AppConfig.init(context);
    }

    /** Records the signed-in user's id (0 = nobody). */
    public static void setUserId(int userId) {
        AppConfig.setUserId(userId);
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static int getUserId() {
        return AppConfig.getUserId();
    }

    /** The app's info; its app type is sent with the forum's requests. */
    public static VersionInfo getAppConfig() {
        return AppConfig.getAppInfo();
    }
}
