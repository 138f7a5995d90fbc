/*
 * Stand-in for the JPush push SDK (not served by any registry). The push service itself is not
 * rebuilt: this keeps the settings and tags the app hands it, and answers a tag request as the
 * service would on success.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static boolean debugMode;
    private static Context context;
    private static int latestNotificationNumber = 5;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setLatestNotificationNumber(Context ctx, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /** Replaces the whole tag set, then reports success (code 0) to the callback. */
    public static void setTags(Context ctx, Set<String> newTags, TagAliasCallback callback) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }
}
