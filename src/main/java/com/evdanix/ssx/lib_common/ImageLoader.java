/*
 * Hands out Glide's request manager for the context, so callers chain load and into on it.
 */
package com.evdanix.ssx.lib_common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Loads pictures into views (Glide). */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
