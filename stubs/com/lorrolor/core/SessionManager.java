/*
 * Stand-in for the customer-service chat SDK's session control (not served by any registry):
 * starting a session connects it; resetting forgets the agent address, so that the next send or
 * start connects afresh.
 */
package com.lorrolor.core;

import android.content.Context;

import com.lorrolor.utils.AppConfig;

public class SessionManager {

    public static void start(Context context, String userId) {
        ChatClient.getInstance().connect(context, userId, null);
    }

    public static void reset() {
        AppConfig.agentServer = null;
    }
}
