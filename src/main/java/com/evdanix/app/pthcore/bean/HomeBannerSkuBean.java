/*
 * Serializable holder of three public strings, set directly or through the three-argument
 * constructor, whose parameter order is skuId, vSkuId, picUrl.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

/**
 * 首页banner对应的sku
 */
public class HomeBannerSkuBean implements Serializable {


    /**
     * skuId
     */
    public String skuId;
    public String vSkuId;
    public String picUrl;

    public HomeBannerSkuBean(String skuId, String vSkuId, String picUrl) {
        this.vSkuId = vSkuId;
        this.picUrl = picUrl;
        this.skuId = skuId;
    }

    public HomeBannerSkuBean() {
    }
}
