package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * A notice kept on the device (table msginfo of MsgInfoDao): its id on the server, the sku it was
 * sent for (0 = every sku), title, picture, publish time and whether it was read.
 */
public class MsgInfo {

    private int msgId;
    private int skuId;
    private String title;
    private String msgImgUrl;
    private long publishTime;
    private boolean hasRead;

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

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
