/*
 * Builds and parses the forum server's addresses from one base URL, through a single shared
 * instance. It makes topic-page links for the WebView and API links for requests. It also maps a
 * loaded page's address back to its topic id.
 */
package com.evdanix.kj.kjb.net;

import android.net.Uri;

/**
 * Addresses on the forum's server: its API (see TopicRequest) and the topic pages shown in a
 * WebView.
 */
public class UrlBuilder {

    /** The forum's server. */
    public static final String BASE_URL = "http://bbs.learning.example/";

    /** Path of a topic's HTML page; its query names topicId, onlyAuthor and page. */
    public static final String TOPIC_PAGE_PATH = "/topic/page";

    private static final UrlBuilder INSTANCE = new UrlBuilder();

    private UrlBuilder() {
    }

    public static UrlBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * The HTML page of a topic with its replies.
     *
     * @param topicId    the topic
     * @param onlyAuthor 1 = only the replies of the topic's author, 0 = all replies
     * @param page       page of replies, from 1
     */
    public String getNewsDetailUrl(int topicId, int onlyAuthor, int page) {
        // TOPIC_PAGE_PATH starts with a slash and BASE_URL ends with one, so substring(1) drops
        // the extra slash. For example, topicId 12, onlyAuthor 0 and page 2 give the base followed
        // by topic/page?topicId=12&onlyAuthor=0&page=2.
        return BASE_URL + TOPIC_PAGE_PATH.substring(1) + "?topicId=" + topicId + "&onlyAuthor=" + onlyAuthor
                + "&page=" + page;
    }

    /** The address of an API call, e.g. "topic/reply". */
    public String getApiUrl(String path) {
        return BASE_URL + path;
    }

    /**
     * The topic id of a topic page's address on the forum's server, or 0 when url is not such a
     * page.
     */
    public int getTopicIdOfPage(String url) {
        Uri uri = Uri.parse(url);
        Uri base = Uri.parse(BASE_URL);
        // The host is compared without regard to case, but the path must match exactly, so a
        // trailing slash or any other path returns 0.
        if (!base.getHost().equalsIgnoreCase(uri.getHost()) || !TOPIC_PAGE_PATH.equals(uri.getPath())) {
            return 0;
        }
        try {
            // A missing or non-numeric topicId ends in the catch below and returns 0.
            return Integer.parseInt(uri.getQueryParameter("topicId"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
