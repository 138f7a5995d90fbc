/*
 * Counts video and book-detail views per sku toward caps from the WeChat online config, with no
 * regard to scene. Records are ConsultationBean JSON in one map keyed by sku string and stored
 * under WeixinConsultationConfig. The constructor loads the map once, and each counted view
 * updates it and then rewrites it whole.
 */
package com.evdanix.app.pthcore.consultation;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.bean.onlineconfig.WeChatUpload;
import com.evdanix.app.pthcore.consultation2.ConsultationBean;
import com.evdanix.tool_core.utils.LogUtil;

import java.util.HashMap;

public class WeixinConsultationConfig {

    /**
     * Defaults are kept only when no WeChat online entry is found at construction.
     */
    private int videoLimit = 3;
    private int postsLimit = 3;
    private int bookLimit = 3;
    private int timeInterval = 0;

    /**
     * Maps the sku as a decimal string to that sku's ConsultationBean JSON, covering both view
     * kinds in one record.
     */
    private HashMap<String, String> conditionMap = new HashMap<>();

    private WeixinConsultationConfig() {
        String conditionJson = PreferenceUtils.getString(AppConfig.getInstance().getApplication(), "WeixinConsultationConfig", "");
        if (!TextUtils.isEmpty(conditionJson)) {
            conditionMap = GsonUtils.fromJson(conditionJson, HashMap.class);
        }
        WeChatUpload weChatUpload = WeChatUpload.obtainFromOnlineConfig();
        if (weChatUpload != null) {
            LogUtil.log("WeixinConsultationConfig", "weChatUpload : " + weChatUpload);
            videoLimit = weChatUpload.getClickVideoCount();
            postsLimit = weChatUpload.getClickPostsCount();
            bookLimit = weChatUpload.getClickBookCount();
            timeInterval = weChatUpload.getTimeInterval();
        }

    }

    public void watchVideo(int sku) {
        ConsultationBean consultationBean = loadCondition(sku);
        // Unlike the registration tracker, there is no scene check: every call for a sku that is
        // not awarded is counted.
        if (consultationBean.isAwarded()) {
            return;
        }
        int watchVideo = consultationBean.getCondition().getWatchVideo();
        // With videoLimit 3, counts of 0, 1 and 2 are raised; at 3 the call returns without
        // writing.
        if (watchVideo < videoLimit) {
            consultationBean.getCondition().setWatchVideo(watchVideo + 1);
            String condition = GsonUtils.toJson(consultationBean);
            // Keyed by the requested sku, so the new JSON replaces any earlier record for it.
            conditionMap.put(String.valueOf(sku), condition);
            String conditionMapStr = GsonUtils.toJson(conditionMap);
            LogUtil.log("WeixinConsultationConfig", "watchVideo : " + conditionMap);
            PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "WeixinConsultationConfig", conditionMapStr);
        }

    }

    public void watchBookDetail(int sku) {
        ConsultationBean consultationBean = loadCondition(sku);
        if (consultationBean.isAwarded()) {
            return;
        }
        int watchBook = consultationBean.getCondition().getWatchBookDetail();

        // Book-detail views share the record with video views, so saving here also keeps the
        // current video count.
        if (watchBook < bookLimit) {
            consultationBean.getCondition().setWatchBookDetail(watchBook + 1);
            String condition = GsonUtils.toJson(consultationBean);
            conditionMap.put(String.valueOf(sku), condition);
            String conditionMapStr = GsonUtils.toJson(conditionMap);
            LogUtil.log("WeixinConsultationConfig", "watchBookDetail : " + conditionMap);
            PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "WeixinConsultationConfig", conditionMapStr);
        }
    }

    private ConsultationBean loadCondition(int sku) {
        // A new record is used when nothing is saved; it is stored only once a count is raised.
        ConsultationBean consultationBean = new ConsultationBean(sku);
        String sDetail = conditionMap.get(String.valueOf(sku));
        if (!TextUtils.isEmpty(sDetail)) {
            consultationBean = GsonUtils.fromJson(sDetail, ConsultationBean.class);
        }
        return consultationBean;
    }

    /**
     * Created on the first getInstance call; the preference and online-config reads happen then,
     * and only once.
     */
    private static class InstanceHolder {
        static WeixinConsultationConfig instance = new WeixinConsultationConfig();
    }

    public static WeixinConsultationConfig getInstance() {
        return InstanceHolder.instance;
    }
}
