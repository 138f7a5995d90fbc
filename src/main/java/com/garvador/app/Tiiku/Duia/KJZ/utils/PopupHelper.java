/*
 * Keeps one static flag shared by every caller. setShowing records the open state and does not use
 * its context argument.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;

/**
 * Whether a pop-up of the later shell (the download-path chooser of the settings) is open; set by
 * the screen that opens or closes it.
 */
public class PopupHelper {

    private static boolean showing;

    public static void setShowing(Context context, boolean isShowing) {
        showing = isShowing;
    }
}
