/*
 * Pairs an sku with an awarded flag and a ConsultationCondition of watch counters, created up
 * front so it is non-null from construction.
 */
package com.evdanix.app.pthcore.consultation2;

import java.io.Serializable;

public class ConsultationBean implements Serializable{
   private int sku;
   private boolean awarded;
   private ConsultationCondition condition = new ConsultationCondition();

    public ConsultationBean(int sku) {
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

    public ConsultationCondition getCondition() {
        return condition;
    }

    public void setCondition(ConsultationCondition condition) {
        this.condition = condition;
    }

    /**
     * Embeds the condition's own toString, so the three counters show inline after the sku and the
     * awarded flag; a null condition prints as null.
     */
    @Override
    public String toString() {
        return "WeixinConsultationBean{" +
                "sku=" + sku +
                ", awarded=" + awarded +
                ", condition=" + condition +
                '}';
    }
}
