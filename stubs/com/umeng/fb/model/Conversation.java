/*
 * Stand-in for the Umeng feedback SDK (not served by any registry). The conversation lives in
 * memory (see FeedbackAgent); with no feedback server, a sync finds no new developer replies and
 * reports the user's added replies as sent.
 */
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {

    /** Receives the outcome of {@link #sync}. */
    public interface SyncListener {

        void onReceiveDevReply(List<Reply> devReplies);

        void onSendUserReply(List<Reply> sentReplies);
    }

    private final List<Reply> unsent = new ArrayList<Reply>();

    /** Adds the user's text; the next sync sends it. */
    public synchronized void addUserReply(String content) {
        unsent.add(new Reply(content));
    }

    /** Reports no new developer replies and sends the user's added replies. */
    public void sync(SyncListener listener) {
        List<Reply> sent;
        synchronized (this) {
            sent = new ArrayList<Reply>(unsent);
            unsent.clear();
        }
        if (listener != null) {
            listener.onReceiveDevReply(Collections.<Reply>emptyList());
            listener.onSendUserReply(sent);
        }
    }
}
