/*
 * Plain data holder for one message row. The no-argument constructor leaves numbers at 0, flags
 * false and text null; the full constructor sets all eleven fields in declaration order.
 */
package com.evdanix.app.pthbase.dao;

/**
 * A message shown to the user under a sku; a row of "MsgInfo".
 */
public class MsgInfo {

    /**
     * The row's own long key, held apart from the int msgId; nothing here ties the two together.
     */
    private long id;
    private int msgId;
    private int skuId;
    private String title;
    private String msgImgUrl;
    private long publishTime;
    /**
     * Both flags start false, and their getters use the get prefix (getHasRead, getHasClean), not
     * is.
     */
    private boolean hasRead;
    private boolean hasClean;
    private String content;
    /**
     * Free text; no value is checked here.
     */
    private String msgType;
    private String url;

    public MsgInfo() {
    }

    /**
     * Arguments follow field order. id and publishTime are both long, and msgId and skuId are both
     * int, so swapping either pair still compiles.
     */
    public MsgInfo(long id, int msgId, int skuId, String title, String msgImgUrl, long publishTime, boolean hasRead, boolean hasClean, String content, String msgType, String url) {
        this.id = id;
        this.msgId = msgId;
        this.skuId = skuId;
        this.title = title;
        this.msgImgUrl = msgImgUrl;
        this.publishTime = publishTime;
        this.hasRead = hasRead;
        this.hasClean = hasClean;
        this.content = content;
        this.msgType = msgType;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    /**
     * Setters assign without checks; null and any number are accepted.
     */
    public void setId(long id) {
        this.id = id;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public void setMsgImgUrl(String msgImgUrl) {
        this.msgImgUrl = msgImgUrl;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public boolean getHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean getHasClean() {
        return hasClean;
    }

    public void setHasClean(boolean hasClean) {
        this.hasClean = hasClean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
