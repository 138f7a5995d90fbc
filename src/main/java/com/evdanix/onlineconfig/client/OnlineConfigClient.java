/*
 * A single shared instance that holds the application context and a snapshot of the environment,
 * taken when init runs.
 */
package com.evdanix.onlineconfig.client;

import android.content.Context;

/**
 * Client of the online parameters. init takes the environment that OnlineConfigEnv holds at that
 * moment, so the environment must be set first.
 */
public class OnlineConfigClient {

    private static final OnlineConfigClient INSTANCE = new OnlineConfigClient();

    private Context context;
    private int environment;

    public static OnlineConfigClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // This is a copy: later setEnvironment calls reach this client only when update runs.
        this.environment = OnlineConfigEnv.getEnvironment();
    }

    /** Refreshes the client: it takes the context and the environment that holds now again. */
    public void update(Context context) {
        init(context);
    }
}
