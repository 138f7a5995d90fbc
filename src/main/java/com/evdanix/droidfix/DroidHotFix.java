/*
 * A single shared instance keeps the debug switch, the patch mode and a context. setDebugMode
 * returns the instance, so init can be chained after it.
 */
package com.evdanix.droidfix;

import android.content.Context;

/**
 * Hot-fix start-up: the debug switch, where a debug patch would be read from, and the context.
 */
public class DroidHotFix {

    public enum DEBUG_PATCH_MODE {
        SD
    }

    private static final DroidHotFix INSTANCE = new DroidHotFix();

    private boolean debugMode;
    private DEBUG_PATCH_MODE patchMode;
    private Context context;

    public static DroidHotFix getInstance() {
        return INSTANCE;
    }

    public DroidHotFix setDebugMode(boolean debug, DEBUG_PATCH_MODE mode) {
        this.debugMode = debug;
        this.patchMode = mode;
        return this;
    }

    public void init(Context ctx) {
        // Stores the application context rather than the caller's, so an activity passed in is not
        // kept alive by this singleton.
        this.context = ctx.getApplicationContext();
    }
}
