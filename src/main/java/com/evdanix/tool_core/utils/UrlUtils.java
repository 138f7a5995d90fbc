/*
 * Absolute URLs come back unchanged, and "/files/a.pdf" becomes the API host plus "files/a.pdf";
 * path must not be null.
 */
package com.evdanix.tool_core.utils;

import com.evdanix.tool_core.helper.HostHelper;

/** The full address of a file the server names by its path. */
public class UrlUtils {

    public static String getFullUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HostHelper.getApiHost() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
