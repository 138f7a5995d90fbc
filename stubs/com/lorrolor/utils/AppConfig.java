/*
 * Stand-in for the customer-service chat SDK's settings (not served by any registry): the state
 * shared by the SDK and its screens, the service addresses handed out on connect, and the host
 * app's site configuration (asset "lorrolor.cfg", e.g. "siteid[kf_1001]float[true]").
 */
package com.lorrolor.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppConfig {

    /** The host app's site configuration, in its assets. */
    public static final String CONFIG_ASSET = "lorrolor.cfg";

    /** The service's main server (image uploads). */
    public static String serverUrl = "http://cs.lorrolor.example";

    /** Set once the SDK's service has connected. */
    public static boolean serviceStarted = false;
    /** True until the first chat screen of the process has started the SDK's service. */
    public static boolean firstLaunch = true;
    /** Set once a chat session has been opened at the service. */
    public static boolean sessionStarted = false;
    /** Idle ticks since the user's last message. */
    public static int idleCount = 0;

    /** Service addresses: null until ChatClient.connect has fetched them. */
    public static String agentServer;
    public static String fileServer;
    public static String manageServer;
    public static String trailServer;

    /** The picture being sent. */
    public static Bitmap currentBitmap;
    /** A picture kept between screens; recycled when the chat closes. */
    public static Bitmap cachedBitmap;

    /** The site configuration text, trimmed. */
    public static String readConfig(Context context) throws IOException {
        InputStream in = context.getAssets().open(CONFIG_ASSET);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8").trim();
        } finally {
            in.close();
        }
    }

    /** Now, in milliseconds, as text (the service's message time stamps). */
    public static String currentTime() throws ParseException {
        return String.valueOf(System.currentTimeMillis());
    }

    /** A name for a new local file: the time down to milliseconds, e.g. "20250101120000123". */
    public static String newFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
