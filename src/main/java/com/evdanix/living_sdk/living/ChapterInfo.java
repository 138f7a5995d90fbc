/*
 * Holds one outline entry of a recording: the document and page it comes from, the title shown,
 * the page's timestamp and a play state that the outline list colours by. Only the timestamp,
 * title and play state can be read back; the document fields have setters only.
 */
package com.evdanix.living_sdk.living;

/**
 * A page of a recording's documents as a chapter of its outline. playState: 1 not reached yet,
 * 2 showing now, 3 already shown.
 */
public class ChapterInfo {

    private String docId;
    private String docName;
    private int docPageNum;
    private int docType;
    private int pageTimeStamp;
    private String pageTitle;
    /**
     * Starts at 1, so a newly built chapter shows as not reached until the player marks it.
     */
    private int playState = 1;

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocPageNum(int docPageNum) {
        this.docPageNum = docPageNum;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getPageTimeStamp() {
        return pageTimeStamp;
    }

    public void setPageTimeStamp(int pageTimeStamp) {
        this.pageTimeStamp = pageTimeStamp;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}
