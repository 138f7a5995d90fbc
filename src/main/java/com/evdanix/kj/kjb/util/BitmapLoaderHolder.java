package com.evdanix.kj.kjb.util;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.lidroid.xutils.BitmapUtils;

/** The forum's one image loader, shared by its lists (its memory cache with it). */
public class BitmapLoaderHolder {

    private static BitmapUtils bitmapUtils;

    public static synchronized BitmapUtils getBitmapUtils() {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(SSXApplication.instance);
        }
        return bitmapUtils;
    }
}
