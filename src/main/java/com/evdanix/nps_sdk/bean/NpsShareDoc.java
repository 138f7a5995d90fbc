/*
 * Filled by Gson from the fields of the same names, so any field the server leaves out reads as
 * null. Only the prompt title is chosen, by getPopAlertTitle's flag; the rest are plain getters.
 */
package com.evdanix.nps_sdk.bean;

/**
 * The prompts shown after a score (one asking a high scorer to share, one asking a low scorer for
 * feedback) and what is shared: title, text, link and image, and Weibo's own link and text.
 */
public class NpsShareDoc {

    private String sharePopTitle;
    private String feedbackPopTitle;
    private String txTitle;
    private String txContent;
    private String txLink;
    private String txUrl;
    private String weiboLink;
    private String weiboContent;

    /** The prompt of a high score (share) or of a low one (feedback). */
    public String getPopAlertTitle(boolean share) {
        return share ? sharePopTitle : feedbackPopTitle;
    }

    public String getTxTitle() {
        return txTitle;
    }

    public String getTxContent() {
        return txContent;
    }

    public String getTxLink() {
        return txLink;
    }

    public String getTxUrl() {
        return txUrl;
    }

    public String getWeiboLink() {
        return weiboLink;
    }

    public String getWeiboContent() {
        return weiboContent;
    }
}
