/*
 * Shows text in a Toast of short duration through the given context.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the shared library module.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
