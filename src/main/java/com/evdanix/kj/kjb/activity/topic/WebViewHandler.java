/*
 * The reply link only fills the reply fields on the activity and opens the reply box; returning
 * true keeps WebView from loading it. Any other URL is checked with UrlBuilder.getTopicIdOfPage. A
 * new topic id resets the per-topic state and requests that topic's content through
 * dealPostContentHandler, while WebView still loads the URL itself. onPageFinished and
 * onReceivedError close the progress dialog for either kind of load.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.api.UserSession;
import com.evdanix.kj.kjb.net.UrlBuilder;

/**
 * The topic page's WebView client. The server's pages link "kjb://reply?replyId=&userId=&userName=
 * &floorNo=" to answer a reply (the reply box opens aimed at its author), and link other topics'
 * pages: following one puts that topic on the page's topic stack (NewsDetailActivity.toipcIds),
 * which back walks down again.
 */
public class WebViewHandler extends WebViewClient {

    /** Scheme and host of the pages' "answer this reply" links. */
    public static final String REPLY_LINK = "kjb://reply";

    private final NewsDetailActivity activity;

    public WebViewHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(REPLY_LINK)) {
            Uri uri = Uri.parse(url);
            // Missing or non-numeric parameters become 0 through toInt, and a missing userName
            // becomes an empty string.
            activity.replyId = toInt(uri.getQueryParameter("replyId"));
            activity.forUserId = toInt(uri.getQueryParameter("userId"));
            activity.forUserName = uri.getQueryParameter("userName") == null ? "" : uri.getQueryParameter("userName");
            activity.forUserNameFloorNo = toInt(uri.getQueryParameter("floorNo"));
            // The keyboard will cover the lower part of the page; the tapped reply is scrolled
            // above it (ResizeHandler).
            activity.isAllowWebViewScrollBy = true;
            // The box prefix names the floor and the author, so floorNo 3 and userName ab give the
            // two values in that order.
            activity.listener.openReplyBox("回复 " + activity.forUserNameFloorNo + "楼 " + activity.forUserName + "：");
            return true;
        }
        int topicId = UrlBuilder.getInstance().getTopicIdOfPage(url);
        // 0 means the URL is not a topic page. The same id as the shown topic changes no state, so
        // the stack gets no duplicate on reload.
        if (topicId != 0 && topicId != activity.topicId) {
            activity.toipcIds.add(topicId);
            activity.topicId = topicId;
            // Until the new topic's content arrives, zan and collect would act on the old one.
            activity.newsDetailZanLayout.setOnClickListener(null);
            activity.newsDetailCollectLayout.setOnClickListener(null);
            activity.newsDetailReplyOpLayout.setOnClickListener(null);
            // Drafts and the reply target belong to the old topic, so they are dropped and the box
            // is closed before the new content is asked for.
            activity.replyMap.clear();
            activity.clearReplyPars();
            activity.listener.closeReplyBox();
            activity.showProgressDialog();
            new TopicRequest().requestPostContent(UserSession.getUserId(), topicId,
                    UserSession.getAppConfig().getApp_type(), activity.dealPostContentHandler);
        }
        // false lets WebView load the page itself, both for topic pages and for any other link.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissProgressDialog();
        // Opened to comment (extra isPingLun): the reply box opens once the page is there.
        if (activity.isPingLun) {
            // The flag is cleared first, so later page loads, such as another topic, do not open
            // the box again.
            activity.isPingLun = false;
            activity.clearReplyPars();
            activity.listener.openReplyBox(null);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dismissProgressDialog();
        activity.nonetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so a
     * missing parameter also gives 0.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
