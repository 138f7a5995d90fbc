/*
 * Ties one sku to an awarded flag, which starts false, and a BuyCourseCondition of counters. The
 * condition starts as a fresh instance, so getCondition can be used right after construction
 * unless setCondition replaces it with null.
 */
package com.evdanix.app.pthcore.consultation2;

import java.io.Serializable;

/**
 * 课程使用记录
 */

public class BuyCourseRecord implements Serializable {
   private int sku;
   private boolean awarded;
   private BuyCourseCondition condition = new BuyCourseCondition();

    public BuyCourseRecord(int sku) {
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

    public BuyCourseCondition getCondition() {
        return condition;
    }

    public void setCondition(BuyCourseCondition condition) {
        this.condition = condition;
    }
}
