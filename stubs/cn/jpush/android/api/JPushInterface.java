/*
 * Stand-in for the JPush push SDK (not served by any registry). The push service itself is not
 * rebuilt: this keeps the settings and tags the app hands it, and answers a tag request as the
 * service would on success. The registration id is made once per install and kept in
 * SharedPreferences.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    /**
     * What the push service broadcasts to the app's receivers: a notification was shown, or the
     * user opened it. The extras carry its text and the pusher's own key/values (a JSON object).
     */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debugMode;
    private static Context context;
    private static int latestNotificationNumber = 5;
    private static Set<String> tags = Collections.emptySet();
    private static String registrationId = "";
    private static boolean pushStopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Also loads the install's registration id, making and storing it on the first start. */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        SharedPreferences prefs =
                context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        registrationId = id;
    }

    /** The install's registration id, or "" before {@link #init}. */
    public static String getRegistrationID(Context ctx) {
        return registrationId;
    }

    /** Activity resumed; the stand-in keeps no usage statistics. */
    public static void onResume(Context ctx) {
    }

    /** Activity paused; the stand-in keeps no usage statistics. */
    public static void onPause(Context ctx) {
    }

    public static void stopPush(Context ctx) {
        // Only a flag is recorded here; no push service is stopped or resumed, as the SDK would
        // do.
        pushStopped = true;
    }

    public static void resumePush(Context ctx) {
        pushStopped = false;
    }

    public static void setLatestNotificationNumber(Context ctx, int maxNum) {
        latestNotificationNumber = maxNum;
    }

    /** Replaces the whole tag set, then reports success (code 0) to the callback. */
    public static void setTags(Context ctx, Set<String> newTags, TagAliasCallback callback) {
        // Unlike the JPush SDK, which answers later from its service and may report an error code,
        // this stub always answers 0 on the caller's thread before setTags returns.
        tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }
}
