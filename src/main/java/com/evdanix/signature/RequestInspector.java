/*
 * An OkHttp interceptor that logs each request's method and URL at debug level. It then passes the
 * request on unchanged through chain.proceed and returns the response.
 */
package com.evdanix.signature;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Looks at each request of the module's API clients before it goes out: its method and URL are
 * logged, and the request is sent as it is.
 */
public class RequestInspector implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d("RequestInspector", request.method() + " " + request.url());
        return chain.proceed(request);
    }
}
