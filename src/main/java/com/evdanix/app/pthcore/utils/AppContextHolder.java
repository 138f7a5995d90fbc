/*
 * Caches the process Application, obtained once at class load by reflectively calling
 * getApplication on the AppHelper singleton.
 */
package com.evdanix.app.pthcore.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.evdanix.tool_core.helper.AppHelper;

public class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private static final Application application;

    static {
        // Any failure becomes IllegalStateException, which the JVM reports as
        // ExceptionInInitializerError. Later uses of this class then throw NoClassDefFoundError.
        try {
            Object helper = AppHelper.getInstance();
            application = (Application) helper.getClass().getMethod("getApplication").invoke(helper);
        } catch (Throwable e) {
            throw new IllegalStateException("Can not access Application context by magic code, boom!", e);
        }
    }


    @NonNull
    public static Application getApplication() {
        return application;
    }


}
