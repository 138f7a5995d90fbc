/*
 * Counts free-video views per sku toward a cap taken from the WeChat online config. Every sku's
 * record is kept as JSON in one map stored under SkuConsultationConditions. The map is read once
 * at construction; watchFreeVideo loads or creates the sku's record, increments it while it is
 * below the cap, and then rewrites the whole map.
 */
package com.evdanix.app.pthcore.consultation;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.bean.onlineconfig.WeChatUpload;
import com.evdanix.app.pthcore.consultation2.ClickRecord;
import com.evdanix.tool_core.utils.LogUtil;

import java.util.HashMap;

/**
 * 条件保存
 */

public class SkuConsultationConfig {
    /**
     * Defaults, all replaced by online values when a WeChat config entry exists at construction.
     */
    private int watchFreeVideoLimit = 2;
    private int videoBrowseDurationLimit = 5;
    private int teacherLimit = 5;
    private int accountantLimit = 5;

    /**
     * Maps the sku as a decimal string to that sku's ClickRecord JSON.
     */
    private HashMap<String, String> conditionMap = new HashMap<>();


    public SkuConsultationConfig() {
        String conditionJson = PreferenceUtils.getString(AppConfig.getInstance().getApplication(), "SkuConsultationConditions", "");
        if (!TextUtils.isEmpty(conditionJson)) {
            conditionMap = GsonUtils.fromJson(conditionJson, HashMap.class);
        }
        WeChatUpload weChatUpload = WeChatUpload.obtainFromOnlineConfig();
        if (weChatUpload != null) {
            LogUtil.log("SkuConsultationConfig", "weChatUpload : " + weChatUpload);
            watchFreeVideoLimit = weChatUpload.getClickVideoCount();
            videoBrowseDurationLimit = weChatUpload.getVideoBrowseDuration();
            teacherLimit = weChatUpload.getClickTeacherCount();
            accountantLimit = weChatUpload.getClickAccountantCount();
        }
    }

    /**
     * 免费视频
     */
    public synchronized void watchFreeVideo(int sku) {
        LogUtil.log("SkuConsultationConfig", "watchFreeVideo sku : " + sku);
        ClickRecord clickRecord = loadCondition(sku);
        // An awarded record stops counting. With the default cap of 2, the first two calls raise
        // the count to 1 and then 2; later calls skip the write.
        if (clickRecord.isAwarded()) {
            return;
        }
        int watchFreeVideo = clickRecord.getCondition().getWatchFreeVideo();
        if (watchFreeVideo < watchFreeVideoLimit) {
            clickRecord.getCondition().setWatchFreeVideo(watchFreeVideo + 1);
            String recordJson = GsonUtils.toJson(clickRecord);
            // The key comes from the record's own sku, which equals the requested one because
            // records are stored under their sku.
            conditionMap.put(String.valueOf(clickRecord.getSku()), recordJson);
            String conditionListJson = GsonUtils.toJson(conditionMap);
            PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "SkuConsultationConditions", conditionListJson);
        }
    }


    private ClickRecord loadCondition(int sku) {
        // Without a saved entry, a new record for the sku is returned unsaved; it reaches storage
        // only after a count.
        ClickRecord clickRecord = new ClickRecord(sku);
        String sDetail = conditionMap.get(String.valueOf(sku));
        if (!TextUtils.isEmpty(sDetail)) {
            clickRecord = GsonUtils.fromJson(sDetail, ClickRecord.class);
        }
        return clickRecord;
    }


    private static class InstanceHolder {
        static SkuConsultationConfig instance = new SkuConsultationConfig();
    }

    public static SkuConsultationConfig getInstance() {
        return InstanceHolder.instance;
    }
}
