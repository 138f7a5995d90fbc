/*
 * Only the exact environment "release" picks the release host. Any other value, null included,
 * picks the test host, and the path is appended unchanged.
 */
package com.evdanix.puwmanager;

import android.content.Context;

/**
 * Addresses of the popups' images: a relative path on the image host of the server environment
 * ("release" or a test one).
 */
public class PuwUrlUtils {

    public static String getImageUrl(Context context, String path, String environment) {
        String host = "release".equals(environment) ? "http://images.example/" : "http://images-test.example/";
        return host + path;
    }
}
