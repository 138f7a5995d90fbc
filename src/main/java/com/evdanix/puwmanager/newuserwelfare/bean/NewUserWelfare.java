/*
 * Holds only the picture's address, read through its getter.
 */
package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * A gift for new users of a sku, shown as a picture.
 */
public class NewUserWelfare {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
