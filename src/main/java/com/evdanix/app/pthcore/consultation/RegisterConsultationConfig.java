/*
 * Counts how many videos and book details a user opens for each sku in a scene they were sent to
 * register from, capped by online-configured limits. The constructor loads two JSON maps from
 * preferences: registered scenes with their positions, and saved progress records.
 * saveSceneAndPosition must run for a scene before watchVideo or watchBookDetail count anything
 * there. Each count updates the in-memory map first and then rewrites the whole map to
 * preferences.
 */
package com.evdanix.app.pthcore.consultation;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.init.AppConfig;
import com.evdanix.app.pthcore.bean.onlineconfig.RegisterUpload;
import com.evdanix.app.pthcore.consultation2.ConsultationRecord;
import com.evdanix.app.pthcore.consultation2.ScenePosition;
import com.evdanix.scene.SceneHelper;
import com.evdanix.tool_core.utils.LogUtil;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class RegisterConsultationConfig {

    /**
     * Caps apply per record; the constructor replaces them with online values, and nothing here
     * reads those values again later.
     */
    private int videoLimit = 3;
    private int postsLimit = 3;
    private int bookLimit = 3;

    /**
     * Progress records as JSON strings, keyed by each record's own map key and mirrored under
     * SaveRegisterConsultationConfig.
     */
    private HashMap<String, String> saveConfigMap = new HashMap<>();

    /**
     * Maps each scene passed to saveSceneAndPosition to its position; a repeated scene keeps only
     * its latest position.
     */
    private HashMap<String, String> registerConfigMap = new HashMap<>();

    private int timeInterval = 0;

    private ScenePosition sceneAndPosition;

    private RegisterConsultationConfig() {
        // 准备sp数据
        String saveJson = PreferenceUtils.getString(AppConfig.getInstance().getApplication(), "SaveRegisterConsultationConfig", "");
        if (!TextUtils.isEmpty(saveJson)) {
            saveConfigMap = GsonUtils.fromJson(saveJson, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        String registerJson = PreferenceUtils.getString(AppConfig.getInstance().getApplication(),"RegisterRegisterConsultationConfig", "");
        if (!TextUtils.isEmpty(registerJson)) {
            registerConfigMap = GsonUtils.fromJson(registerJson, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        // 准备在线配置数据
        sceneAndPosition = ScenePosition.obtainFromSp();

        // With no online entry, the field defaults stay in force, for example three videos per
        // record.
        RegisterUpload registerUpload = RegisterUpload.obtainFromOnlineConfig();
        if (registerUpload != null) {
            LogUtil.log("RegisterConsultationConfig", "RegisterUpload : " + registerUpload);
            videoLimit = registerUpload.getClickVideoCount();
            postsLimit = registerUpload.getClickPostsCount();
            bookLimit = registerUpload.getClickBookCount();
            timeInterval = registerUpload.getTimeInterval();
        }


    }






    /**
     * 保存注册场景和位置
     */
    public void saveSceneAndPosition(String scene, String position) {
        sceneAndPosition = new ScenePosition(scene, position);

        // Stored as JSON under its own key; the constructor rebuilds sceneAndPosition through
        // ScenePosition.obtainFromSp.
        String scenePosition = GsonUtils.toJson(sceneAndPosition);
        LogUtil.log("RegisterConsultationConfig", "setRegisterSceneAndPosition : " + scenePosition);
        PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "register_secen_position", scenePosition);
        // The scene is one the user was sent to register from: its views count from now on.
        registerConfigMap.put(scene, position);
        PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "RegisterRegisterConsultationConfig", GsonUtils.toJson(registerConfigMap));
    }



    public void watchVideo(int sku) {
        ConsultationRecord consultationRecord = loadCondition(sku);
        // Nothing is counted outside a registered scene or once the record is awarded.
        if (consultationRecord == null || consultationRecord.isAwarded()) {
            return;
        }
        int watchVideo = consultationRecord.getCondition().getWatchVideo();
        // With videoLimit 3, successive calls move the count 0 to 1, 1 to 2 and 2 to 3; a fourth
        // call changes nothing and writes nothing.
        if (watchVideo < videoLimit) {
            consultationRecord.getCondition().setWatchVideo(watchVideo + 1);
            String condition = GsonUtils.toJson(consultationRecord);
            // The in-memory map is updated first and then serialized whole, so the preference
            // always holds every record, not just this one.
            saveConfigMap.put(consultationRecord.getMapKey(), condition);
            String conditionMapStr = GsonUtils.toJson(saveConfigMap);
            LogUtil.log("RegisterConsultationConfig", "watchVideo : " + saveConfigMap);
            PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "SaveRegisterConsultationConfig", conditionMapStr);
        }
    }

    public void watchBookDetail(int sku) {
        ConsultationRecord consultationRecord = loadCondition(sku);
        if (consultationRecord == null || consultationRecord.isAwarded()) {
            return;
        }
        int watchBook = consultationRecord.getCondition().getWatchBookDetail();

        // Same cap logic as watchVideo, checked against bookLimit; video and book counts live in
        // the same record.
        if (watchBook < bookLimit) {
            consultationRecord.getCondition().setWatchBookDetail(watchBook + 1);
            String condition = GsonUtils.toJson(consultationRecord);
            saveConfigMap.put(consultationRecord.getMapKey(), condition);
            String conditionMapStr = GsonUtils.toJson(saveConfigMap);
            LogUtil.log("RegisterConsultationConfig", "watchBookDetail : " + saveConfigMap);
            PreferenceUtils.putString(AppConfig.getInstance().getApplication(), "SaveRegisterConsultationConfig", conditionMapStr);
        }

    }

    // Returns null when there is no scene or the scene is not configured for registration
    private ConsultationRecord loadCondition(int sku) {
        String scene = SceneHelper.getScene();
        if (TextUtils.isEmpty(scene)) {
            return null;
        }
        if (!registerConfigMap.containsKey(scene)) {
            return null;
        }
        // A new record is used when nothing is saved; a saved JSON string replaces it, bringing
        // back its counters and awarded flag.
        ConsultationRecord consultationRecord = new ConsultationRecord(sku, scene);
        String sDetail = saveConfigMap.get(consultationRecord.getMapKey());
        if (!TextUtils.isEmpty(sDetail)) {
            consultationRecord = GsonUtils.fromJson(sDetail, ConsultationRecord.class);
        }
        return consultationRecord;
    }

    /**
     * The instance, and with it the preference and online-config reads, is created on the first
     * getInstance call, and class initialization makes that happen only once.
     */
    private static class InstanceHolder {
        static RegisterConsultationConfig instance = new RegisterConsultationConfig();
    }

    public static RegisterConsultationConfig getInstance() {
        return InstanceHolder.instance;
    }
}
