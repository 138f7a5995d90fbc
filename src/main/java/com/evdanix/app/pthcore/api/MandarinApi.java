/*
 * Lazily builds one shared Retrofit client and ApiService for the speech server, returned from
 * getService, and exposes the environment-dependent host URLs. The base URL comes from getBaseUrl
 * unless a system property replaces it. Responses pass through full-body logging and
 * rewriteNullResInfo before Gson converts them, and HTTPS hostnames are checked by the platform's
 * default verifier. getTuBaseUrl gives a separate image host that getService does not use.
 */
package com.evdanix.app.pthcore.api;

import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.signature.RequestInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MandarinApi {

    public static ApiService service = null;
    public static Retrofit retrofit = null;

    public static ApiService getService() {
        // Rebuilds when either field is null. Exceptions are swallowed, so a failed first build
        // returns null.
        if (retrofit == null || service == null) {
            try {
                // Runs and tests point the client at the replacement server with -Dpth.speech.url.
                String baseUrl = System.getProperty("pth.speech.url", getBaseUrl());
                Gson gson = new GsonBuilder()
                        .create();
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                OkHttpClient client;
                // Logging is the innermost application interceptor, so it records bodies before
                // the resInfo rewrite; the rewrite runs outermost and changes the body last.
                client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(chain -> rewriteNullResInfo(chain))
                        .addInterceptor(new RequestInspector())
                        .addInterceptor(loggingInterceptor)
                        .hostnameVerifier((hostname, session) -> verifyHostname(hostname, session))
                        .build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                service = retrofit.create(ApiService.class);
            } catch (Exception e) {
            }
        }
        return service;
    }

    private static Response rewriteNullResInfo(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        //response处理业务
        String bodyString = responseBody.string();
        // For example, a body ending in "resInfo":-1} becomes "resInfo":null}; a resInfo value in
        // any other position is left unchanged.
        if (bodyString.contains("resInfo\":-1}")) {
            bodyString = bodyString.replace("resInfo\":-1}", "resInfo\":null}");
        }
        if (bodyString.contains("resInfo\":\"\"}")) {
            bodyString = bodyString.replace("resInfo\":\"\"}", "resInfo\":null}");
        }
        //重新封装提bodyString,如数据问题
        ResponseBody body = ResponseBody.create(responseBody.contentType(), bodyString);
        // A new body is needed because string() has already consumed the original one.
        return response.newBuilder().body(body).build();
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Does not apply the pth.speech.url property, so it can differ from the URL getService
     * actually used when that property is set.
     */
    public static String getBaseUrl() {

        if (AppConfig.getInstance().isRelease()) {
            return "https://speech.example/";
        } else if (AppConfig.getInstance().isRdTest()) {
            return "http://speech-staging.example/";
        } else {
            return "http://speech-test.example/";
        }
    }

    /**
     * Has only two cases: the RD-test flag is not checked, so RD-test builds get the test image
     * host. Both hosts use plain HTTP.
     */
    public static String getTuBaseUrl() {

        if (AppConfig.getInstance().isRelease()) {
            return "http://images.example/";
        } else {
            return "http://images-test.example/";
        }
    }
}
