/*
 * Read-only holder for one banner entry, filled by deserialization since it has no setters;
 * BannerJumpUtils acts only on type 4.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * A banner or message of a sku: its picture, place and kind.
 */
public class PTHMessageBean implements Serializable {
    private String image;
    private int order;
    private int type;

    public String getImage() {
        return image;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }
}
