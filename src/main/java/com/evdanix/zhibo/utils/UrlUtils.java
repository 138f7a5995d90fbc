/*
 * Turns an API image path into an address. An empty path gives "", a full http or https address
 * only gets the suffix, and a path's leading slash is dropped before the host is added. For
 * example, "/a/b.png" with suffix "_s" becomes the host followed by "a/b.png_s". A null suffix
 * adds nothing.
 */
package com.evdanix.zhibo.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.zhibo.config.ZhiboHelper;

/**
 * Addresses of the live module's images.
 */
public class UrlUtils {

    /**
     * The address of an image path the API hands out, on the image host of the module's
     * environment ("test" has its own), followed by suffix (e.g. a size); a full http(s) address
     * stays as it is.
     */
    public static String buildImageUrl(Context context, String path, String suffix) {
        if (TextUtils.isEmpty(path)) return "";
        String s = suffix == null ? "" : suffix;
        if (path.startsWith("http://") || path.startsWith("https://")) return path + s;
        String host = "test".equals(ZhiboHelper.getApiEnv()) ? "http://test-images.example/"
                : "http://images.example/";
        return host + (path.startsWith("/") ? path.substring(1) : path) + s;
    }
}
