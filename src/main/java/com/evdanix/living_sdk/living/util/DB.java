/*
 * Opens xUtils' "living_sdk.db" on the application context; the history and cache tables all go
 * through this one file.
 */
package com.evdanix.living_sdk.living.util;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * The live module's database (viewing history and request cache).
 */
public class DB {

    public static DbUtils getDB(Context context) {
        return DbUtils.create(context.getApplicationContext(), "living_sdk.db");
    }
}
