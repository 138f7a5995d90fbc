/*
 * Builds one helper, on first use, that holds the application context; later calls ignore their
 * context argument. Each a(String) opens the named preference file in private mode.
 */
package com.evdanix.qbank.question_bank.e.b;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The question bank's preference stores: a(context) gives the helper, a(name) opens a store.
 */
public class a_2 {

    private static a_2 instance;
    private final Context context;

    private a_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
        }
        return instance;
    }

    public SharedPreferences a(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
