/*
 * Delivers the result of a topic-content request to a subclass on the main thread. The constructor
 * fixes the looper to the main one. handleMessage, which subclasses cannot override, routes each
 * message by its what to one of two callbacks and casts obj to the content or to the reason.
 */
package com.evdanix.kj.kjb.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.entity.PostsContent;

/**
 * Receives a topic's content (TopicRequest.requestPostContent) on the main thread: either
 * {@link #onPostContent} with the content, or {@link #onPostContentFailed} with the reason.
 */
public abstract class PostContentHandler extends Handler {

    /** what of the message carrying a PostsContent. */
    public static final int CONTENT = 1;
    /** what of the message carrying the reason (String) of a failure. */
    public static final int FAILED = 2;

    protected PostContentHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        // A message with any other what is dropped without a callback.
        if (msg.what == CONTENT) {
            onPostContent((PostsContent) msg.obj);
        } else if (msg.what == FAILED) {
            onPostContentFailed((String) msg.obj);
        }
    }

    /** The topic's content, with the asking user's zan and collect state. */
    public abstract void onPostContent(PostsContent content);

    /** The content could not be had: the server's reason, or a network message. */
    public abstract void onPostContentFailed(String reason);
}
