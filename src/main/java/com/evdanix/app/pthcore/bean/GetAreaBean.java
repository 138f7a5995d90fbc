/*
 * Holds the area reply; skuIds stays null unless the reply sets it.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's special area: the skus it holds and its WeChat contact.
 */
public class GetAreaBean implements Serializable {
    private List<String> skuIds;
    private String userWeChat;

    public List<String> getSkuIds() {
        return skuIds;
    }

    public String getUserWeChat() {
        return userWeChat;
    }
}
