/*
 * Reads screen sizes in pixels from a context's resources; the nested DisplayUtil is a separate
 * class from the top-level DisplayUtil in this package.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static class DisplayUtil {

        /** The status bar's height in pixels, 0 where the system names none. */
        public static int getStatusBarHeight(Context context) {
            // Looks the dimen up by name in the platform's resources, where id 0 means not found.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
    }
}
