package com.evdanix.tool_core.utils;

/** The full address of an image the server names by its path. */
public class ImageUrlUtils {

    public static String getImageUrl(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return "http://images.example/" + (path.startsWith("/") ? path.substring(1) : path);
    }
}
