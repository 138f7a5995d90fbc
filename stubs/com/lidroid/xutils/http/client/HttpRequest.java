/*
 * Stand-in for the xUtils 2 library (not served by any registry): holds the HttpMethod enum that
 * HttpUtils.send takes.
 */
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    /** Request methods; the name is passed to HttpURLConnection.setRequestMethod. */
    public enum HttpMethod {
        GET, POST
    }
}
