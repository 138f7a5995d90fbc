/*
 * Lazily builds one Retrofit instance and its ApiService on the first getApi call, then returns
 * the same static instance afterwards. The base URL depends on the AppConfig release and rdTest
 * flags. The OkHttp client adds a Stetho network interceptor, then the rewriteResponse
 * interceptor, then RequestInspector, and checks hostnames with the platform default verifier. Any
 * exception during construction is swallowed and leaves api null, so getApi returns null and the
 * next call tries again.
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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static Retrofit retrofit;
    public static ApiService api;
    public static ApiService getApi() {
        if (retrofit == null || api == null) {
            try {

                String baseUrl;
                // Release takes priority; rdTest is consulted only when the build is not release,
                // and the third URL covers every other case.
                if (AppConfig.getInstance().isRelease()) {
                    baseUrl = "http://api.service.example/";
                } else {
                    if (AppConfig.getInstance().isRdTest()) {
                        baseUrl = "http://api.rd.service.example/";
                    } else {
                        baseUrl = "http://api.test.service.example/";
                    }
                }

                Gson gson = new GsonBuilder()
                        .create();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addNetworkInterceptor(new StethoInterceptor())
                        .addInterceptor(chain -> RetrofitClient.rewriteResponse(chain))
                        .addInterceptor(new RequestInspector())
                        .hostnameVerifier((hostname, session) -> RetrofitClient.verifyHostname(hostname, session))
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client)
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();
                api = retrofit.create(ApiService.class);
            } catch (Exception ignore) {
            }
        }
        return api;
    }

    // 将 resInfo 为 -1 或空字符串的响应改写为 null
    private static Response rewriteResponse(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        // string() reads the whole original body and closes it, so a new body built from the
        // string must replace it before the response is returned.
        String bodyString = body.string();

        // Only matches resInfo as the last key with no spaces, e.g. {"state":0,"resInfo":-1}
        // becomes {"state":0,"resInfo":null}; a resInfo followed by another key is left as it is.
        if(bodyString.contains("resInfo\":-1}")){
            bodyString = bodyString.replace("resInfo\":-1}","resInfo\":null}");
        }

        if(bodyString.contains("resInfo\":\"\"}")){
            bodyString = bodyString.replace("resInfo\":\"\"}","resInfo\":null}");
        }

        MediaType contentType = body.contentType();
        ResponseBody wrappedBody = ResponseBody.create(contentType, bodyString);
        return response.newBuilder().body(wrappedBody).build();
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
