/*
 * Returns SSXApplication.instance; the cache, toast, network and download code reach the app
 * through it.
 */
package com.evdanix.tool_core.helper;

import android.app.Application;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

/**
 * The modules' handle on the running app.
 */
public class ApplicationsHelper {

    public static Application context() {
        return SSXApplication.instance;
    }
}
