/*
 * Builds one shared Retrofit on first use, with an OkHttp interceptor that passes every response
 * through cache before Retrofit parses it. All services from getService share this client, so any
 * of their answers may be stored.
 */
package com.evdanix.tool_core.net;

import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.HostHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The modules' API services on HostHelper.getApiHost(). Every done answer (state 0) is also kept
 * in CacheHelper under the key of its URL and query parameters, for the models' cached reads.
 */
public class ServiceGenerator {

    private static Retrofit retrofit;

    /**
     * Synchronized, so concurrent first calls build only one Retrofit; later calls only create the
     * service proxy.
     */
    public static synchronized <S> S getService(Class<S> service) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> cache(chain.proceed(chain.request())))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(HostHelper.getApiHost())
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    private static Response cache(Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        ResponseBody body = response.body();
        // string() consumes the body, so the response returned below is rebuilt with the same text
        // and content type for Gson to read.
        String json = body.string();
        try {
            // A missing state counts as -1, and a body that is not a JSON object throws
            // JSONException, so neither is kept.
            if (new JSONObject(json).optInt("state", -1) == 0) {
                HttpUrl url = response.request().url();
                Map<String, String> params = new HashMap<String, String>();
                for (String name : url.queryParameterNames()) {
                    params.put(name, url.queryParameter(name));
                }
                CacheHelper.putCache(CacheHelper.getCacheKey(
                        HostHelper.getApiHost() + url.encodedPath().substring(1), params), json);
            }
        } catch (JSONException e) {
            // not an API answer: nothing to keep
        }
        return response.newBuilder().body(ResponseBody.create(body.contentType(), json)).build();
    }
}
