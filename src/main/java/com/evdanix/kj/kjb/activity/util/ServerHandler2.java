/*
 * A Handler on the main looper that keeps KJBVideoActivity but overrides no message handling, so
 * the default handleMessage drops whatever it receives.
 */
package com.evdanix.kj.kjb.activity.util;

import android.os.Handler;
import android.os.Looper;

/** The video player's handler on the main thread; the player sends it nothing. */
public class ServerHandler2 extends Handler {

    private final KJBVideoActivity activity;

    public ServerHandler2(KJBVideoActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
