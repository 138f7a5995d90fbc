/*
 * Reads remote configuration values by key from OnlineConfigAgent through one lazily created
 * instance. JSON values are parsed with Gson into beans. Number and switch values are parsed as
 * text. A missing or malformed value gives null, 0 or false, so callers must handle those
 * defaults.
 */
package com.evdanix.app.pthcore.utils;

import android.text.TextUtils;

import com.evdanix.app.pthcore.bean.onlineconfig.DaHomeBook;
import com.evdanix.app.pthcore.bean.onlineconfig.MdReportVip;
import com.evdanix.app.pthcore.bean.onlineconfig.RegisterUpload;
import com.evdanix.app.pthcore.bean.onlineconfig.WeChatUpload;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

public class OnlineConfigManager {
    /**
     * One Gson instance is shared by all the bean getters.
     */
    private Gson gson = new Gson();

    public DaHomeBook getDaHomeBook() {
        String value = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "DA_Home_Book");
        // A null value returns null without parsing.
        if (null != value) {
            try {
                DaHomeBook daHomeBook = gson.fromJson(value, new TypeToken<DaHomeBook>() {
                }.getType());
                return daHomeBook;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public int getDaErjiPushValue() {
        String value = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "DA_erjia_push");
        if (!TextUtils.isEmpty(value)) {
            // Null or empty text returns 0, but non-numeric text makes Integer.valueOf throw
            // NumberFormatException to the caller.
            int pushValue = Integer.valueOf(value);
            return pushValue;
        } else {

            return 0;
        }
    }

    public MdReportVip getMdReportVip() {
        String value = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "MD_Report_Vip");
        if (null != value) {
            try {
                MdReportVip mdReportVip = gson.fromJson(value, new TypeToken<MdReportVip>() {
                }.getType());
                return mdReportVip;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public WeChatUpload getWeChatUpload() {
        String value = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "WeChat_Upload");
        if (null != value) {
            try {
                WeChatUpload weChatUpload = gson.fromJson(value, new TypeToken<WeChatUpload>() {
                }.getType());
                return weChatUpload;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public RegisterUpload getRegisterUpload() {
        String value = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "Register_Upload");
        if (null != value) {
            try {
                RegisterUpload registerUpload = gson.fromJson(value, new TypeToken<RegisterUpload>() {
                }.getType());
                return registerUpload;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isWechatVipPayEnabled(){
        String value = OnlineConfigAgent.getInstance().getValue(AppConfig.getInstance().getApplication(), "switch_wechat_vip_pay");
        if (!TextUtils.isEmpty(value)) {
            // Only "true", in any letter case, gives true. Any other text gives false.
            return Boolean.parseBoolean(value);
        } else {
            return false;
        }
    }
    /**
     * Class initialization of the holder creates the single instance once, on the first
     * getInstance call.
     */
    private static class SingletonHolder {
        static OnlineConfigManager INSTANCE = new OnlineConfigManager();
    }

    public static OnlineConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private OnlineConfigManager() {

    }
}
