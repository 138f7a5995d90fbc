/*
 * Fans each viewing event out to the per-sku counters: a free-video view reaches all three
 * trackers, a book-detail view only the WeChat and registration ones.
 */
package com.evdanix.app.pthcore.consultation;

public class ConsultationTracker {
    /*无偿视频*/
    public static void trackVideoWatch(int sku) {
        SkuConsultationConfig.getInstance().watchFreeVideo(sku);
        WeixinConsultationConfig.getInstance().watchVideo(sku);
        RegisterConsultationConfig.getInstance().watchVideo(sku);
    }

    public static void trackBookDetailWatch(int sku) {
        WeixinConsultationConfig.getInstance().watchBookDetail(sku);
        RegisterConsultationConfig.getInstance().watchBookDetail(sku);
    }
}
