/*
 * Converts dp to whole pixels as dp times display density, plus 0.5, truncated; 7 dp at density
 * 1.5 gives 11, and both methods give the same result.
 */
package com.evdanix.library.utils;

import android.content.Context;

/** dp to pixels at the screen's density. */
public class DensityUtils {

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
