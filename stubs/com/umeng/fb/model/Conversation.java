/*
 * Stand-in for the Umeng feedback SDK (not served by any registry). The conversation lives in
 * memory (see FeedbackAgent); with no feedback server, a sync finds no new developer replies and
 * has nothing to send.
 */
package com.umeng.fb.model;

import java.util.Collections;
import java.util.List;

public class Conversation {

    /** Receives the outcome of {@link #sync}. */
    public interface SyncListener {

        void onReceiveDevReply(List<Reply> devReplies);

        void onSendUserReply(List<Reply> sentReplies);
    }

    /** Reports no new developer replies and no replies sent. */
    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onReceiveDevReply(Collections.<Reply>emptyList());
            listener.onSendUserReply(Collections.<Reply>emptyList());
        }
    }
}
