/*
 * Chooses server base URLs from the stored "environment" preference and sends the broadcast that
 * reports a feedback choice. Callers reach it through a lazily created shared instance, which
 * holds no state of its own.
 */
package com.evdanix.nps_sdk.submit;

import android.content.Context;
import android.content.Intent;

import com.evdanix.library.utils.PrefsUtils;

public class ApiUrlManager {
    private  static ApiUrlManager instance = null;

    public static ApiUrlManager getInstance(){
        if(instance == null){
            instance = new ApiUrlManager();
        }
        return instance;
    }

    public ApiUrlManager(){

    }

    /**
     * Environments 1 and 2 give other hosts, while 0 and any unknown value fall back to the same
     * default https host.
     */
    public String getBaseUrl(Context context){
        int environmentValue=PrefsUtils.getInt(context,"environment",0);
        if(environmentValue==0){
            return "https://api.learning.example/";
        }else if(environmentValue==1){
            return  "http://api.rd.learning.example/";
        }else if(environmentValue==2){
            return  "http://api.sectest.learning.example/";
        }else{
            return "https://api.learning.example/";
        }
    }

    public String getKetangUrl(Context context){
        int environmentValue=PrefsUtils.getInt(context,"environment",0);
        if(environmentValue==0){
            return "https://ketang.api.learning.example/";
        }else if(environmentValue==1){
            return  "http://ketang.api.rd.learning.example/";
        }else if(environmentValue==2){
            return  "http://ketang.api.test.learning.example/";
        }else{
            return "https://ketang.api.learning.example/";
        }
    }


    public void sendFeedbackBroadcast(Context context, String cast) {
        // 发送广播通知
        Intent intent = new Intent();
        // The action is scoped by package name, so a receiver must register for its own package
        // name plus ".npsFeedbackShare"; the rating activity passes "nps_feedback" as the cast
        // type.
        intent.setAction(context.getPackageName() + ".npsFeedbackShare");
        intent.putExtra("nps_castType", cast);
        context.sendBroadcast(intent);
    }
}
