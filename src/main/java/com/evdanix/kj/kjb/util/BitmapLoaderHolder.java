/*
 * Creates one BitmapUtils on first use, on the application instance, and hands that same loader to
 * every caller so the forum's lists share its caches. The display configs made here only cap the
 * decode size.
 */
package com.evdanix.kj.kjb.util;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

/** The forum's one image loader, shared by its lists (its memory cache with it). */
public class BitmapLoaderHolder {

    private static BitmapUtils bitmapUtils;

    /**
     * synchronized keeps two threads from each building a loader on the first call.
     */
    public static synchronized BitmapUtils getBitmapUtils() {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(SSXApplication.instance);
        }
        return bitmapUtils;
    }

    /** How to show a picture decoded at most at the given size. */
    public static BitmapDisplayConfig createDisplayConfig(BitmapSize maxSize) {
        BitmapDisplayConfig config = new BitmapDisplayConfig();
        config.setBitmapMaxSize(maxSize);
        return config;
    }
}
