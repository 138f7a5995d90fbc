/*
 * Sends a user's score to the score API and records whether the latest attempt failed. getAppType
 * reads an integer from the app's manifest meta-data, and submitScore sends it together with the
 * device id, score and user id, then reports the outcome through SubmitCallback. Callers reach it
 * through getInstance, and it keeps no state between calls.
 */
package com.evdanix.nps_sdk.submit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evdanix.library.utils.AppUtils;
import com.evdanix.library.utils.PrefsUtils;
import com.evdanix.nps_sdk.api.ApiClient;
import com.evdanix.nps_sdk.bean.ResultBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoreSubmitter {
    private static ScoreSubmitter instance = null;

    public static ScoreSubmitter getInstance(){
        if (instance == null){
            instance = new ScoreSubmitter();
        }

        return instance;
    }

    public ScoreSubmitter(){

    }

    /**
     * 获取应用的类型 AppType
     */
    public int getAppType(Context context){
        // info stays null if the package lookup fails, and that case returns -1.
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(info != null && info.metaData != null){
            // Bundle.getInt returns 0 when meta-data exists but has no "appType" entry, so 0 and
            // -1 mark two different missing cases.
            return info.metaData.getInt("appType");
        }else{
            return -1;
        }
    }

    public void submitScore(final Context context,int score, int userId, final SubmitCallback callback){
        final int appCastType = getAppType(context);
        String deviceId = AppUtils.getDeviceId(context);
        // 提交数据到服务器
        ApiClient.getScoreApi(context).submitMarkScore(appCastType,1, deviceId,score, userId).enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
               // A null body or a state other than 0 is handled as a failure by calling onFailure
               // directly.
               if (null == response || null == response.body() || response.body().getState() != 0) {
                    onFailure(null, new Throwable("null == response || null == response.body() || response.body().getState() != 0"));
                    return;
                }

                // The flag is cleared on success and set on every failure, so it reflects only the
                // latest attempt.
                PrefsUtils.putBoolean(context, "lastSubmitMarkScoreFail", false);

                if(callback!=null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                PrefsUtils.putBoolean(context, "lastSubmitMarkScoreFail", true);
                if(callback!=null){
                    callback.onFailure2();
                }
            }
        });
    }

    /**
     * Exactly one of these methods is called for each submitScore, and only when a callback was
     * given.
     */
    public interface SubmitCallback{
        void onSuccess();
        void onFailure2();
    }
}
