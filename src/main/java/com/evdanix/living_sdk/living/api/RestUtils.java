/*
 * Builds Retrofit proxies of RestApi over an OkHttp client that has a token interceptor, a Stetho
 * network interceptor and a Gson converter. getService reuses one shared Retrofit on the main base
 * URL; it creates that Retrofit on the first call, and setmRetrofit can replace it.
 * getCacheService builds a new Retrofit on the cache base URL on every call. Both methods lock on
 * the class.
 */
package com.evdanix.living_sdk.living.api;

import com.evdanix.net.MainBeanListToken;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestUtils {

    /**
     * Shared by every getService call; once it is set here or through setmRetrofit, its client and
     * base URL are used for all later calls.
     */
    private static Retrofit mRetrofit;
    /**
     * 正常Service
     * 
     * @return
     */
    public static RestApi getService() {
        synchronized (RestUtils.class) {
            // This client and Gson only matter when mRetrofit is still null; later calls keep the
            // client from the first build.
            OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor(new MainBeanListToken()).addNetworkInterceptor(new StethoInterceptor()).build();
            Gson gson = new GsonBuilder().create();
            if (mRetrofit == null) {
                mRetrofit = new Retrofit.Builder()
                        .baseUrl(HttpAsyncUtil.getUrl())
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(client).build();
            }
            return mRetrofit.create(RestApi.class);
        }
    }

    /**
     * 缓存Service
     * 
     * @return
     */
    public static RestApi getCacheService() {
        synchronized (RestUtils.class) {
            OkHttpClient client = (new OkHttpClient.Builder()).addInterceptor(new MainBeanListToken()).addNetworkInterceptor(new StethoInterceptor()).build();
            Gson gson = new GsonBuilder().create();
            // Rebuilt on every call, so each request picks up the current getCacheUrl result.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(HttpAsyncUtil.getCacheUrl()).addConverterFactory(GsonConverterFactory.create(gson)).client(client).build();
            RestApi restApi = retrofit.create(RestApi.class);
            return restApi;
        }
    }
    /**
     * 设置Retrofit实例
     * @param mRetrofit
     */
    public static void setmRetrofit(Retrofit mRetrofit) {
        RestUtils.mRetrofit = mRetrofit;
    }
}
