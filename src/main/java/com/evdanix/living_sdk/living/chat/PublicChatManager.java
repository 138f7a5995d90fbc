/*
 * Lazy process-wide singleton holding one list of chat strings. getMsgList hands out the live list
 * itself, so every caller reads and adds to the same instance, and clearAll empties it in place.
 */
package com.evdanix.living_sdk.living.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The public chat lines of the live room being watched; the chat tab shows them, and leaving the
 * room clears them.
 */
public class PublicChatManager {

    private static PublicChatManager ins;
    private final List<String> msgList = new ArrayList<String>();

    /**
     * synchronized means the instance is created only once; the list it holds has no locking of
     * its own.
     */
    public static synchronized PublicChatManager getIns() {
        if (ins == null) {
            ins = new PublicChatManager();
        }
        return ins;
    }

    public List<String> getMsgList() {
        return msgList;
    }

    public void clearAll() {
        msgList.clear();
    }
}
