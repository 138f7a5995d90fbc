/*
 * Multiplies by the screen density and rounds, so 16 dp at density 2.75 gives 44 pixels.
 */
package com.evdanix.zhibo.utils;

import android.content.Context;

public class DimenUtils {

    /** dp to pixels on this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
