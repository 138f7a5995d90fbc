/*
 * Gives the API base address that ServiceGenerator, UrlUtils and the cache keys all build on.
 */
package com.evdanix.tool_core.helper;

/** The modules' API server. */
public class HostHelper {

    public static String getApiHost() {
        return "http://api.learning.example/";
    }
}
