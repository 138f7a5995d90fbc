/*
 * Creates a toast and shows it at once; duration is passed through, so callers give
 * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;
import android.widget.Toast;

/** Toasts of the later shell. */
public class ToastUtil {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
