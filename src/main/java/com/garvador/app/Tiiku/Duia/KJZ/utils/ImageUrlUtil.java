/*
 * Converts a picture address string to a Uri with Uri.parse, without checking or rewriting it.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.net.Uri;

/** Picture addresses as the image views take them. */
public class ImageUrlUtil {

    public static Uri toUri(String url) {
        return Uri.parse(url);
    }
}
