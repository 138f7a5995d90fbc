/*
 * A single shared instance whose getApplication reads SSXApplication.instance on each call, the
 * same object that ApplicationsHelper.context() returns.
 */
package com.evdanix.tool_core.helper;

import android.app.Application;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

/**
 * The running Application, for code that has no Context at hand.
 */
public class AppHelper {

    private static final AppHelper INSTANCE = new AppHelper();

    public static AppHelper getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return SSXApplication.instance;
    }
}
