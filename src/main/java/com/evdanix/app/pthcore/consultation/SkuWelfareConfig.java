/*
 * Tracks per-sku welfare progress (live views, course purchases and an awarded flag) as
 * BuyCourseRecord JSON in one map persisted under SkuWelfareConditions. watchLive and buyCourse
 * raise capped counters, isEligible reads them to decide whether welfare is available, and
 * markAwarded closes a sku so both counting and eligibility stop. Every change updates the
 * in-memory map and then rewrites the whole map to preferences.
 */
package com.evdanix.app.pthcore.consultation;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.consultation2.BuyCourseCondition;
import com.evdanix.app.pthcore.consultation2.BuyCourseRecord;

import java.util.HashMap;

public class SkuWelfareConfig {

    /**
     * Maps the sku as a decimal string to its BuyCourseRecord JSON; loaded once in the
     * constructor.
     */
    private HashMap<String, String> conditionMap = new HashMap<>();

    public SkuWelfareConfig() {
        String conditionJson = PreferenceUtils.getString(AppConfig.getInstance().getApplication(), "SkuWelfareConditions", "");
        if (!TextUtils.isEmpty(conditionJson)) {
            conditionMap = GsonUtils.fromJson(conditionJson, HashMap.class);
        }
    }



    private static class InstanceHolder {
        static SkuWelfareConfig instance = new SkuWelfareConfig();
    }

    public static SkuWelfareConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reads without saving. Example: a live count of 2 gives true; live 1, purchase 0 and free
     * video 0 give false; an awarded record gives false whatever its counts.
     */
    public boolean isEligible(int sku) {
        BuyCourseRecord buyCourseRecord = new BuyCourseRecord(sku);
        String sDetail = conditionMap.get(String.valueOf(sku));
        if (!TextUtils.isEmpty(sDetail)) {
            buyCourseRecord = GsonUtils.fromJson(sDetail, BuyCourseRecord.class);
        }
        if (buyCourseRecord.isAwarded()) {
            return false;
        }
        BuyCourseCondition buyCourseCondition = buyCourseRecord.getCondition();
        return isConditionMet(buyCourseCondition);
    }

    /**
     * 直播
     */
    public synchronized void watchLive(int sku) {
        BuyCourseRecord buyCourseRecord = loadCondition(sku);
        if (buyCourseRecord.isAwarded()) {
            return;
        }
        int watchlive = buyCourseRecord.getCondition().getWattchLive();
        // The cap is 2, the exact value isConditionMet tests, so the second live view makes the
        // sku eligible.
        if (watchlive < 2) {
            buyCourseRecord.getCondition().setWattchLive(watchlive + 1);
            String recordJson = GsonUtils.toJson(buyCourseRecord);
            conditionMap.put(String.valueOf(buyCourseRecord.getSku()), recordJson);
            String conditionListJson = GsonUtils.toJson(conditionMap);
            PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "SkuWelfareConditions", conditionListJson);
        }
    }

    public synchronized void buyCourse(int sku) {
        BuyCourseRecord buyCourseRecord = loadCondition(sku);
        if (buyCourseRecord.isAwarded()) {
            return;
        }
        int buyCourse = buyCourseRecord.getCondition().getBuyCourse();
        // A single purchase is enough; the count never goes past 1, which matches the equality
        // test in isConditionMet.
        if (buyCourse < 1) {
            buyCourseRecord.getCondition().setBuyCourse(buyCourse + 1);
            String recordJson = GsonUtils.toJson(buyCourseRecord);
            conditionMap.put(String.valueOf(buyCourseRecord.getSku()), recordJson);
            String conditionListJson = GsonUtils.toJson(conditionMap);
            PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "SkuWelfareConditions", conditionListJson);
        }

    }

    /**
     * Same lookup as isEligible: saved JSON takes the place of a new empty record.
     */
    private BuyCourseRecord loadCondition(int sku) {
        BuyCourseRecord buyCourseRecord = new BuyCourseRecord(sku);
        String sDetail = conditionMap.get(String.valueOf(sku));
        if (!TextUtils.isEmpty(sDetail)) {
            buyCourseRecord = GsonUtils.fromJson(sDetail, BuyCourseRecord.class);
        }
        return buyCourseRecord;
    }

    /**
     * 设置为已经领取过的处于没有资格领取福利的状态
     */
    public synchronized void markAwarded(int sku) {
        // Also works for a sku with no saved record: a new record is created, flagged and stored.
        BuyCourseRecord buyCourseRecord = new BuyCourseRecord(sku);
        String sDetail = conditionMap.get(String.valueOf(sku));
        if (!TextUtils.isEmpty(sDetail)) {
            buyCourseRecord = GsonUtils.fromJson(sDetail, BuyCourseRecord.class);
        }
        buyCourseRecord.setAwarded(true);
        conditionMap.put(String.valueOf(buyCourseRecord.getSku()), GsonUtils.toJson(buyCourseRecord));
        String conditionListJson = GsonUtils.toJson(conditionMap);
        PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "SkuWelfareConditions", conditionListJson);
    }


    private boolean isConditionMet(BuyCourseCondition buyCourseCondition) {
        int buyCourse = buyCourseCondition.getBuyCourse();// 购买课程
        int wattchFreeVideo = buyCourseCondition.getWattchFreeVideo();//免费视频
        // Any one threshold is enough; equality works for the live and purchase counts because
        // watchLive and buyCourse stop at exactly 2 and 1.
        return buyCourseCondition.getWattchLive() == 2 || buyCourse == 1 || wattchFreeVideo == 2;
    }
}
