/*
 * Answers whether the chat SDK has a current user, through one shared instance.
 */
package com.easemob.chatuidemo;

import com.easemob.chat.EMChatManager;

/**
 * The app's view of the chat service's state.
 */
public class DemoHXSDKHelper {

    private static final DemoHXSDKHelper INSTANCE = new DemoHXSDKHelper();

    public static DemoHXSDKHelper getInstance() {
        return INSTANCE;
    }

    /** Whether a user is logged in to the chat service now. */
    public boolean isLogined() {
        // Asked of the SDK on every call, so the answer follows login and logout at once.
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
