/*
 * Keeps the chat user name and password in one private preferences file through a single shared
 * instance. After the first read the name is also held in memory, and every method locks the
 * instance so the cached and stored values change together.
 */
package com.easemob.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

/**
 * The chat account this device logged in with (user name and password). Not an Android
 * Application: a plain singleton over the app's Application context, kept in the shared
 * preferences file "em_chat_account" so that it lasts across runs.
 */
public class DemoApplication {

    private static final String PREFS = "em_chat_account";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_PASSWORD = "password";

    private static final DemoApplication INSTANCE = new DemoApplication();

    private String userName;

    public static DemoApplication getInstance() {
        return INSTANCE;
    }

    /** The chat user name last logged in with, or null. */
    public synchronized String getUserName() {
        // A stored null leaves the field null, so the preferences are read again on each call
        // until a name is set.
        if (userName == null) {
            userName = prefs().getString(KEY_USER_NAME, null);
        }
        return userName;
    }

    public synchronized void setUserName(String name) {
        userName = name;
        // apply writes in the background; a null name removes the key instead of storing a value.
        prefs().edit().putString(KEY_USER_NAME, name).apply();
    }

    public synchronized void setPassword(String password) {
        prefs().edit().putString(KEY_PASSWORD, password).apply();
    }

    private static SharedPreferences prefs() {
        // SSXApplication.instance must be set before the first call; every call opens the same
        // named file.
        return SSXApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
