/*
 * Stand-in for the Umeng app-update SDK (not served by any registry). There is no update server:
 * a check reports "no update" to the listener at once; the settings are kept as flags.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /** Status the listener gets when there is no update (0 would mean an update exists). */
    private static final int NO_UPDATE = 1;

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static boolean onlyWifi = true;
    private static boolean checkConfig;

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateCheckConfig(boolean check) {
        checkConfig = check;
    }

    public static void update(Context context) {
        reportNoUpdate();
    }

    public static void forceUpdate(Context context) {
        reportNoUpdate();
    }

    private static void reportNoUpdate() {
        if (listener != null) {
            listener.onUpdateReturned(NO_UPDATE, null);
        }
    }
}
