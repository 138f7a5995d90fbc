package com.android.duia.flash.utils;

/** Picture addresses: the API hands out paths on its own host, or full addresses. */
public class ImageUrlUtils {

    private static final String IMAGE_HOST = "http://api.learning.example/";

    public static String getImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // One leading slash is dropped, so "img/a.png" and "/img/a.png" both give IMAGE_HOST +
        // "img/a.png".
        return IMAGE_HOST + (path.startsWith("/") ? path.substring(1) : path);
    }
}
