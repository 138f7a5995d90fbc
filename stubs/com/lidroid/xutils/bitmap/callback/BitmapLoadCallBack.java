/*
 * Stand-in for the xUtils 2 library (not served by any registry): lets the caller show the result
 * of BitmapUtils.display itself; both methods run on the main thread.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
            BitmapLoadFrom from);

    /** drawable is the config's load-failed drawable, possibly null. */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
