/*
 * Carries one push message's ids, text, image, counters, type codes and two timestamps as a
 * Serializable bean with direct getters and setters and no checks. In the DAO shown here,
 * getMsgInfo builds one and sets only id from the msgID column. The rest stay null or 0, and when
 * no row matches, id also stays 0.
 */
package duia.com.ssx.bean;

import java.io.Serializable;

/**
 * 推送消息实体
 */
public class PushMessageInfo implements Serializable {

    private int id;
    private String title;
    private String image;
    private String content;
    /**
     * hasContent is an int code rather than a boolean, and nothing here restricts its values.
     */
    private int hasContent;
    /**
     * publishTime and createTime are plain longs; this class does no unit conversion on them.
     */
    private long publishTime;
    private int viewNum;
    /**
     * publishType, sku and appType are raw int codes passed through unchanged.
     */
    private int publishType;
    private int sku;
    private String skuName;
    private int appType;
    private long createTime;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getHasContent() {
        return hasContent;
    }

    public void setHasContent(int hasContent) {
        this.hasContent = hasContent;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
