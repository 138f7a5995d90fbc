/*
 * Converts dp to pixels with the system display metrics, rounding half up: at density 3, 4.5dp
 * gives 13.5+0.5, so 14px.
 */
package com.evdanix.ssx.lib_common.utils;

import android.content.res.Resources;

public class DensityUtils {

    /** Pixels of the dp size on this device's screen. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
