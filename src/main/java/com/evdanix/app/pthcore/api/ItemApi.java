/*
 * Lazily builds one shared Retrofit client and ApiService for the catalog server and returns it
 * from getService. The base URL comes from AppConfig's release and RD-test flags and can then be
 * replaced by a system property. Each response body passes through rewriteNullResInfo before Gson
 * converts it, and HTTPS hostnames are checked by the platform's default verifier.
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

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ItemApi {

    /**
     * Both fields stay null until getService builds them; later calls reuse them while both are
     * set.
     */
    public static ApiService service = null;
    public static Retrofit retrofit = null;

    public static ApiService getService() {
        // Rebuilds when either field is null. If any step throws, the exception is swallowed and
        // the current service is returned, which is null after a failed first build.
        if (retrofit == null || service == null) {
            try {

                String baseUrl = null;
                // The release flag is checked before the RD-test flag; when neither is set, the
                // plain-HTTP test host is used.
                if (AppConfig.getInstance().isRelease()) {
                    baseUrl = "https://catalog.example/";
                } else if (AppConfig.getInstance().isRdTest()) {
                    baseUrl = "https://catalog-staging.example/";
                } else {
                    baseUrl = "http://catalog-test.example/";
                }

                // Runs and tests point the client at the replacement server with -Dpth.catalog.url.
                baseUrl = System.getProperty("pth.catalog.url", baseUrl);
                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient client;
                // Application interceptors wrap one another in the order they are added, so the
                // resInfo rewrite sees the response last, after RequestInspector's part of the
                // chain has returned. Stetho is a network interceptor and sees the exchange as it
                // goes over the wire.
                client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(chain -> rewriteNullResInfo(chain))
                        .addInterceptor(new RequestInspector())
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
        // The pattern only matches when resInfo is the last key of an object. For example,
        // {"code":0,"resInfo":-1} becomes {"code":0,"resInfo":null}, and the empty-string form
        // below is rewritten the same way, so Gson reads null for resInfo.
        if (bodyString.contains("resInfo\":-1}")) {
            bodyString = bodyString.replace("resInfo\":-1}", "resInfo\":null}");
        }
        if (bodyString.contains("resInfo\":\"\"}")) {
            bodyString = bodyString.replace("resInfo\":\"\"}", "resInfo\":null}");
        }
        //重新封装提bodyString,如数据问题
        ResponseBody body = ResponseBody.create(responseBody.contentType(), bodyString);
        return response.newBuilder().body(body).build();
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
