/*
 * Stand-in for the Easemob chat SDK (not served by any registry). A local stand-in of the chat
 * service: accounts, the current user and the conversations are kept in memory for this process;
 * login always succeeds. A message sent (by a logged-in user) goes into the conversation with its
 * receipt; a group's conversation is the room, the same for every user who opens it, so each
 * member sees what the others sent to the group.
 */
package com.easemob.chat;


import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    /** Error code of createAccountOnServer when the user name is taken. */
    private static final int USER_ALREADY_EXISTS = -1015;

    private static final EMChatManager INSTANCE = new EMChatManager();

    /** Error code of sendMessage when no user is logged in. */
    private static final int NOT_LOGGED_IN = -1;

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Registers the account; throws with code -1015 when the name is already registered. */
    public synchronized void createAccountOnServer(String userName, String password)
            throws EaseMobException {
        if (accounts.containsKey(userName)) {
            throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists: " + userName);
        }
        accounts.put(userName, password);
    }

    /** Makes userName the current user, then reports success. */
    public void login(String userName, String password, EMCallBack callback) {
        // The password is not checked and no server is contacted, and the callback runs at once on
        // the calling thread. The Easemob SDK's login authenticates with its server and can report
        // failure through onError.
        synchronized (this) {
            currentUser = userName;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Clears the current user and the groups joined under it. */
    public void logout() {
        synchronized (this) {
            currentUser = null;
        }
        EMGroupManager.getInstance().clear();
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /** The logged-in user name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** The conversation with this user or group (a new, empty one the first time). */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** Delivers the message to the conversation with its receipt, then reports success. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        // Delivery is local and synchronous, with the callback run on the calling thread. The
        // Easemob SDK sends the message over its connection and reports the outcome later.
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Broadcast action for new chat messages. */
    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }
}
