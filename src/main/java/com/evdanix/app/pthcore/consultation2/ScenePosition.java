/*
 * Holds a scene and position string pair and loads the saved pair as JSON from the preference
 * under sp_register_secen_position_key. When nothing usable is stored, it falls back to other and
 * r_other. Nothing in this class writes that preference, so the stored JSON must use the field
 * names scene and position for parsing to fill them.
 */
package com.evdanix.app.pthcore.consultation2;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.init.AppConfig;

import java.io.Serializable;

public class ScenePosition implements Serializable {

    public static final String sp_register_secen_position_key = "register_secen_position";

    /**
     * 场景
     */
    private String scene;
    /**
     * 位置
     */
    private String position;

    public ScenePosition(String s, String p) {
        scene = s;
        position = p;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * 当前对象是否是空
     *
     * @return true 空
     */
    public boolean isVoid() {
        // True when either string is null or empty, so a pair with only one part set counts as
        // empty.
        return TextUtils.isEmpty(scene) || TextUtils.isEmpty(position);
    }

    public static ScenePosition obtainFromSp() {
        String json = PreferenceUtils.getString(AppConfig.getInstance().getApplication(), sp_register_secen_position_key, "");

        ScenePosition position = null;
        // An empty or missing string skips parsing; JSON that parses but lacks either field is
        // caught by isVoid below.
        if (!TextUtils.isEmpty(json)) {
            position = GsonUtils.fromJson(json, ScenePosition.class);
        }
        //如果是空，则使用默认
        if (position == null || position.isVoid()) {
            position = new ScenePosition("other", "r_other");
        }
        return position;
    }

}
