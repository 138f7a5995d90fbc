/*
 * Plain holder for one cached push-message row; JPushMsgDao.findData fills every field from
 * messagetable and parses the text publishTime column back into the long here.
 */
package duia.com.ssx.bean;

public class MessageCache {

    private int messageid;
    private int sku;
    private String title;
    private long publishtime;


    public int getMessageid() {
        return messageid;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public int getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }


    public void setMessageid(int messageid) {
        this.messageid = messageid;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
