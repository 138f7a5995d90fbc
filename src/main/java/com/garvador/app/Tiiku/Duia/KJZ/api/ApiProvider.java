/*
 * Builds a Retrofit client for the app API once, behind a synchronized singleton. The client is
 * exposed through one method that returns the sku list call for the given app type.
 */
package com.garvador.app.Tiiku.Duia.KJZ.api;

import com.garvador.app.Tiiku.Duia.KJZ.bean.BaseModle;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The later shell's client of the app's API (Retrofit, JSON through Gson). Calls enqueued on it
 * answer on the main thread.
 */
public class ApiProvider {

    public static final String BASE_URL = "http://api.learning.example/";

    /**
     * Retrofit implements this interface at runtime; the paths are resolved against BASE_URL.
     */
    interface Service {
        /** The skus (exam types) of the app type. */
        @GET("sku/list")
        Call<BaseModle<List<BigMainBean>>> getSkuList(@Query("appType") int appType);
    }

    private static ApiProvider instance;

    /**
     * Built once, when the single instance is created. Gson turns the JSON response into the
     * declared BaseModle type.
     */
    private final Service service = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Service.class);

    /**
     * Synchronized so that two threads asking at once still get the same instance.
     */
    public static synchronized ApiProvider getInstance() {
        if (instance == null) {
            instance = new ApiProvider();
        }
        return instance;
    }

    /**
     * Each call returns a new Call. A Retrofit Call runs only once, so a retry needs another
     * getSkuList.
     */
    public Call<BaseModle<List<BigMainBean>>> getSkuList(int appType) {
        return service.getSkuList(appType);
    }
}
