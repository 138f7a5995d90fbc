/*
 * Keeps the application context in a static field, taken from whatever context init receives.
 */
package duia.lib.core.init;

import android.content.Context;

/**
 * Start-up of the shared core library: keeps the application context.
 */
public class DuiaInitializer {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
