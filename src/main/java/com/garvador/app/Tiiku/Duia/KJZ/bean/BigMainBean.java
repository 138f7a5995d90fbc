/*
 * Holds one sku record with read-only getters and no setters, so it is filled only by
 * deserialization. EventLogger.setCurrentSku writes it to the preferences as JSON with Gson, and
 * getCurrentSku reads it back. The field names therefore double as JSON keys: renaming one makes
 * that value come back as 0 or null, both in received data and in a sku stored earlier.
 */
package com.garvador.app.Tiiku.Duia.KJZ.bean;

/**
 * One sku (exam type) of the app, as the server lists it: its id and name, the consult setting
 * (xiaoneng), study group and forum topic of the sku, whether it is a teacher-certificate sku
 * (categoryTeacher 1) or a recruitment one, and the sku the question bank and videos use for it
 * (the virtual sku).
 */
public class BigMainBean {

    private int skuId;
    private String skuName;
    private String xiaoneng;
    private int groupId;
    private int topic;
    private int categoryTeacher;
    private int virtualSkuId;
    private String virtualSkuName;

    public int getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getXiaoneng() {
        return xiaoneng;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getTopic() {
        return topic;
    }

    public int getCategoryTeacher() {
        return categoryTeacher;
    }

    public int getVirtualSkuId() {
        return virtualSkuId;
    }

    public String getVirtualSkuName() {
        return virtualSkuName;
    }
}
