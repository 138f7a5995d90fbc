/*
 * Same shape as BuyCourseRecord but with a ClickCondition: an sku, an awarded flag that starts
 * false, and a condition object created with the record, so getCondition is non-null unless
 * replaced through setCondition.
 */
package com.evdanix.app.pthcore.consultation2;

import java.io.Serializable;

/**
 * 每个sku下面的使用记录
 */

public class ClickRecord implements Serializable {
    private int sku;
    private boolean awarded;
    private ClickCondition condition = new ClickCondition();

    public ClickRecord(int sku) {
        this.sku = sku;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public boolean isAwarded() {
        return awarded;
    }

    public void setAwarded(boolean awarded) {
        this.awarded = awarded;
    }

    public ClickCondition getCondition() {
        return condition;
    }

    public void setCondition(ClickCondition condition) {
        this.condition = condition;
    }
}
