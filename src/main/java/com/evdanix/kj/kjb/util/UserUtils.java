/*
 * Tells whether a user is signed in and returns that user, both read from AppConfig each time they
 * are called. Nothing is cached here, so a later login is seen at once.
 */
package com.evdanix.kj.kjb.util;

import android.content.Context;

import com.evdanix.kj.kjb.config.AppConfig;
import com.evdanix.kj.kjb.entity.User;

/**
 * The forum's signed-in user, as the host app hands it over in {@link AppConfig} (at start from
 * the saved login, and again at each login).
 */
public class UserUtils {

    /** Whether the host app has handed over a signed-in user. */
    public static boolean isLogin() {
        // A user counts as signed in only when AppConfig holds one and its id is not 0, so a user
        // object with id 0 counts as signed out.
        return AppConfig.getUser() != null && AppConfig.getUser().getId() != 0;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public static User getUser(Context context) {
        // context is never used. This returns AppConfig's user even when isLogin() is false
        // because the id is 0.
        return AppConfig.getUser();
    }
}
