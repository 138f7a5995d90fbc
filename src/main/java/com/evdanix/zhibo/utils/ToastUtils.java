/*
 * Shows the text at once; duration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.evdanix.zhibo.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
