/*
 * Looks the key up in the private SharedPreferences file keyvalue_store, opening it from the given
 * application on each call, and returns its String value or null.
 */
package com.keyvalue.store;

import android.app.Application;
import android.content.Context;

/**
 * Reads a value the app keeps by key (its "keyvalue_store" preferences); null when none is kept.
 */
public class ValueReader {

    public static String read(Application application, String key) {
        return application.getSharedPreferences("keyvalue_store", Context.MODE_PRIVATE).getString(key, null);
    }
}
