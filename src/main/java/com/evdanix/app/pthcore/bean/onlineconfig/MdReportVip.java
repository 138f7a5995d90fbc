/*
 * Reads one JSON value from the online config by its fixed key and maps it onto needShow, remark
 * and imageUrl through Gson. When the value is empty, callers get null instead of an object.
 */
package com.evdanix.app.pthcore.bean.onlineconfig;

import android.text.TextUtils;

import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * desc : 在线配置中的报告页VIP推荐参数 (online parameter "MD_Report_Vip")
 */
public class MdReportVip implements Serializable {
    private boolean needShow;
    private String remark;
    private String imageUrl;

    /** The parameter's JSON as the online config holds it, or null when it is not set. */
    public static MdReportVip obtainFromOnlineConfig() {
        String json = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "MD_Report_Vip");
        // Gson matches JSON keys to the field names, so keys must be needShow, remark and
        // imageUrl; unknown keys are skipped, missing ones keep false or null, and malformed JSON
        // throws from fromJson.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MdReportVip.class);
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public String getRemark() {
        return remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
