/*
 * An OkHttp interceptor that logs after proceed, so the status is known, and returns the response
 * unchanged. A call that fails throws from proceed and is not logged.
 */
package com.evdanix.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of the live API and the status it was answered with.
 */
public class MainBeanListToken implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Log.d("MainBeanListToken", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
