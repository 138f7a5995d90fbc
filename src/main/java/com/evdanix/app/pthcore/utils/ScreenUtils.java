package com.evdanix.app.pthcore.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtils {

    public static class DisplayUtil {

        /** The status bar's height in pixels, 0 where the system names none. */
        public static int getStatusBarHeight(Context context) {
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }
    }
}
