/*
 * Builds one Retrofit client of ZhiboApi with a Gson converter and reuses it until ZhiboHelper
 * reports another environment. getInstance is synchronized, so two threads cannot build the client
 * at once.
 */
package com.evdanix.zhibo.api;

import android.content.Context;

import com.evdanix.zhibo.config.ZhiboHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The live-list API of the module's environment (ZhiboHelper.getApiEnv: "test", "rdtest" or
 * "release"); built again when the environment changes.
 */
public class ApiClient {

    private static ZhiboApi api;
    private static String apiEnv;

    public static synchronized ZhiboApi getInstance(Context context) {
        String env = ZhiboHelper.getApiEnv();
        // Rebuilds when no client exists yet or when the environment changed, for example from
        // "test" to "release".
        if (api == null || !env.equals(apiEnv)) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl(env))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ZhiboApi.class);
            apiEnv = env;
        }
        return api;
    }

    /**
     * Any value other than "test" or "rdtest", null included, gets the release address.
     */
    static String baseUrl(String env) {
        if ("test".equals(env)) return "http://api.test.service.example/";
        if ("rdtest".equals(env)) return "http://api.rd.service.example/";
        return "http://api.service.example/";
    }
}
