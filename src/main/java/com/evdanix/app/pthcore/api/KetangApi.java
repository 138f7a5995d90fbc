/*
 * Lazily builds one shared Retrofit client and ApiService for the courses server, returned from
 * getService. The base URL is chosen from AppConfig's release and RD-test flags and can then be
 * replaced by a system property. Responses go through rewriteNullResInfo and full-body logging
 * before Gson converts them, and HTTPS hostnames are checked by the platform's default verifier.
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

public class KetangApi {
    /**
     * Private and null until getService builds them; reused while both are set.
     */
    private static ApiService service = null;
    private static Retrofit retrofit = null;

    public static ApiService getService() {
        // Rebuilds when either field is null. Any exception during the build is swallowed, so the
        // method returns null after a failed first build.
        if (retrofit == null || service == null) {
            try {
                String baseUrl = null;
                if (AppConfig.getInstance().isRelease()) {
                    baseUrl = "https://courses.example/";
                } else if (AppConfig.getInstance().isRdTest()) {
                    // Unlike the release host, the RD-test host here uses plain HTTP.
                    baseUrl = "http://courses-staging.example/";
                } else {
                    baseUrl = "http://courses-test.example/";
                }
                // Runs and tests point the client at the replacement server with -Dpth.courses.url.
                baseUrl = System.getProperty("pth.courses.url", baseUrl);
                Gson gson = new GsonBuilder().create();
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // BODY level logs headers and complete bodies of every request and response.
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // The logging interceptor is added last, so it sits innermost among application
                // interceptors. It logs the body as received, before rewriteNullResInfo turns a
                // trailing resInfo of -1 or "" into null.
                OkHttpClient client = new OkHttpClient.Builder()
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
        // Matches only when resInfo closes its object; for example {"resInfo":""} becomes
        // {"resInfo":null}.
        if (bodyString.contains("resInfo\":-1}")) {
            bodyString = bodyString.replace("resInfo\":-1}", "resInfo\":null}");
        }
        if (bodyString.contains("resInfo\":\"\"}")) {
            bodyString = bodyString.replace("resInfo\":\"\"}", "resInfo\":null}");
        }
        //重新封装提bodyString,如数据问题
        ResponseBody body = ResponseBody.create(responseBody.contentType(), bodyString);
        // The rebuilt response keeps the status and headers and carries the rewritten text.
        return response.newBuilder().body(body).build();
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
