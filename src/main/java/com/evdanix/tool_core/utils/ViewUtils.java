/*
 * Reads density and colours from the application's resources. dpToPx rounds half up: at density 2,
 * 10.3dp gives 20.6+0.5, so 21px.
 */
package com.evdanix.tool_core.utils;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.ApplicationsHelper;

/** Sizes and colours at the running app's screen and theme. */
public class ViewUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * ApplicationsHelper.context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(ApplicationsHelper.context(), colorRes);
    }
}
