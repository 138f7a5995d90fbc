/*
 * Takes the post content delivered through PostContentHandler, stores it on the topic page and
 * draws the zan and collect state from it. The buttons get their click listener only after
 * postsContent is stored, so ClickListener's zan and collect read content that exists. The static
 * showZan and showCollect are shared with ServerHandler, which calls them after the server changes
 * a count.
 */
package com.evdanix.kj.kjb.activity.topic;

import com.evdanix.kj.kjb.entity.PostsContent;
import com.evdanix.kj.kjb.net.PostContentHandler;

/**
 * Receives the content of the topic shown (NewsDetailActivity): keeps it, shows its zan and
 * collect counts and the user's state, and only then lets the zan, collect and reply buttons work.
 */
public class PostContentCallback extends PostContentHandler {

    /**
     * Opaque ARGB text colors for the icons: COLOR_OFF when the user has not acted, and one lit
     * color each for zan and collect.
     */
    static final int COLOR_OFF = 0xff999999;
    static final int COLOR_ZAN = 0xffe64340;
    static final int COLOR_COLLECT = 0xfff5a623;

    private final NewsDetailActivity activity;

    public PostContentCallback(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostContent(PostsContent content) {
        // An answer for a topic the page has already left is of no use.
        if (content.getId() != activity.topicId) {
            return;
        }
        // Stored before the show methods run, because they read activity.postsContent rather than
        // the argument.
        activity.postsContent = content;
        showZan(activity);
        showCollect(activity);
        activity.newsDetailZanLayout.setOnClickListener(activity.listener);
        activity.newsDetailCollectLayout.setOnClickListener(activity.listener);
        activity.newsDetailReplyOpLayout.setOnClickListener(activity.listener);
    }

    @Override
    public void onPostContentFailed(String reason) {
        activity.showToast(reason);
    }

    /** Shows postsContent's zan count, and the icon lit when the user gave one. */
    static void showZan(NewsDetailActivity activity) {
        activity.newsDetailZanNumTv.setText(String.valueOf(activity.postsContent.getUpNum()));
        // upYet 1 lights the icon; 0 or any other value shows it grey.
        activity.newsDetailZanItv.setTextColor(activity.postsContent.getUpYet() == 1 ? COLOR_ZAN : COLOR_OFF);
    }

    /** Shows postsContent's collect count, and the icon lit when the user collected it. */
    static void showCollect(NewsDetailActivity activity) {
        activity.newsDetailCollectNumTv.setText(String.valueOf(activity.postsContent.getCollectCount()));
        activity.newsDetailCollectItv.setTextColor(
                activity.postsContent.getIsCollect() == 1 ? COLOR_COLLECT : COLOR_OFF);
    }
}
