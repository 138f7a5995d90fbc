/*
 * Tracks one sku and mobile pair with an awarded flag and a WatchCondition of counters, which is
 * created with the record and so is non-null until replaced.
 */
package com.evdanix.app.pthcore.consultation2;

import android.util.Pair;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;

/**
 * 每个sku下面的使用记录
 */

public class ConsultationRecord implements Serializable {
    private int sku;
    private String mobile;
    private boolean awarded;
    private WatchCondition condition = new WatchCondition();

    public ConsultationRecord(int sku, String mobile) {
        this.sku = sku;
        this.mobile = mobile;
    }

    /**
     * 当前记录的map键
     * 两个属性做联合主键，使用map键来标注
     */
    public String getMapKey() {
        // The key is rebuilt from the current sku and mobile on every call. If either changes
        // after the record is stored under its key, the old key no longer matches. Two records
        // with equal sku and mobile produce equal keys.
        Pair pair = new Pair<>(sku + "", mobile);
        return GsonUtils.toJson(pair);
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isAwarded() {
        return awarded;
    }

    public void setAwarded(boolean awarded) {
        this.awarded = awarded;
    }

    public WatchCondition getCondition() {
        return condition;
    }

    public void setCondition(WatchCondition condition) {
        this.condition = condition;
    }
}
