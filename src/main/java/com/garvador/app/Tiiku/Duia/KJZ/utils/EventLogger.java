package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import duia.com.ssx.bean.User;

/**
 * The logged-in user as the modules are told of it: the user held by SSXApplication. With nobody
 * logged in, each value is the empty string.
 */
public class EventLogger {

    private static User user() {
        return SSXApplication.instance == null ? null : SSXApplication.instance.getCurrentUser();
    }

    public static String getUserId() {
        User user = user();
        return user == null ? "" : String.valueOf(user.getId());
    }

    public static String getUserName() {
        User user = user();
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    /**
     * The account the user signed in with (the e-mail address).
     */
    public static String getUserInfo(Context context) {
        User user = user();
        return user == null || user.getEmail() == null ? "" : user.getEmail();
    }
}
