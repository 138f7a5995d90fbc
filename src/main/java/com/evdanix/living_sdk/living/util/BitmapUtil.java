/*
 * Each call makes a new BitmapUtils on the application context, so it holds no activity.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * Image loading for the live room's views.
 */
public class BitmapUtil {

    public static BitmapUtils newBitmapUtilsInstance(Context context) {
        return new BitmapUtils(context.getApplicationContext());
    }
}
