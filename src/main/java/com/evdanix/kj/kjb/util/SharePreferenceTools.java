/*
 * Wraps a context to read the whole of a named private SharedPreferences file as a map from keys
 * to stored values.
 */
package com.evdanix.kj.kjb.util;

import android.content.Context;

import java.util.Map;

/** Reads a whole preferences file of the app. */
public class SharePreferenceTools {

    private final Context context;

    public SharePreferenceTools(Context context) {
        this.context = context;
    }

    /** Every key and value of the preferences file with that name (empty when there is none). */
    public Map<String, ?> getAll(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
    }
}
