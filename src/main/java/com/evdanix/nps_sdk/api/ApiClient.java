/*
 * Both getters return one shared Retrofit proxy. api makes it on first use and makes it again only
 * when the base URL it was built for differs from the current one.
 */
package com.evdanix.nps_sdk.api;

import android.content.Context;

import com.evdanix.nps_sdk.submit.ApiUrlManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The survey's API on the server of the "environment" setting (ApiUrlManager.getBaseUrl); built
 * again when that server changes.
 */
public class ApiClient {

    private static NpsApi api;
    private static String apiBaseUrl;

    public static NpsApi getShareApi(Context context) {
        return api(context);
    }

    public static NpsApi getScoreApi(Context context) {
        return api(context);
    }

    /**
     * Synchronized so that two threads asking at once cannot build two proxies or read api and
     * apiBaseUrl half-updated.
     */
    private static synchronized NpsApi api(Context context) {
        String baseUrl = ApiUrlManager.getInstance().getBaseUrl(context);
        if (baseUrl.startsWith("https:")) {
            // Runs and tests point the release server at the replacement server with -Dnps.api.url.
            baseUrl = System.getProperty("nps.api.url", baseUrl);
        }
        // Only the base is compared; a base not starting with "https:" is used as ApiUrlManager
        // gives it.
        if (api == null || !baseUrl.equals(apiBaseUrl)) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(NpsApi.class);
            apiBaseUrl = baseUrl;
        }
        return api;
    }
}
