/*
 * Writes one int, the sku, to the private preferences file "xntongji" with apply; each call
 * overwrites the previous sku.
 */
package com.evdanix.xntongji;

import android.content.Context;

/**
 * The customer-chat statistics: the sku a chat or login was started for, kept in its preferences
 * ("xntongji", key sku).
 */
public class XnTongjiUtils {

    public static void setSku(Context context, int sku) {
        context.getSharedPreferences("xntongji", Context.MODE_PRIVATE).edit().putInt("sku", sku).apply();
    }
}
