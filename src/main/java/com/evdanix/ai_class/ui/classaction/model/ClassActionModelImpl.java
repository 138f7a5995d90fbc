/*
 * Loads class activity data for ClassActionContract and reports results through MVPModelCallbacks.
 * The activity list comes either from the local response cache or from AiClassApi, and an activity
 * URL is fetched by id. The network calls go through RxSchedulers and BaseObserver.
 * Server-reported failures go to onException and transport or parse errors to onError, each after
 * the BaseObserver default runs.
 */
package com.evdanix.ai_class.ui.classaction.model;

import android.util.Log;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.ui.classaction.contract.ClassActionContract;
import com.evdanix.ai_class.ui.classaction.entity.ClassActionBean;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.HostHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * 班级活动
 */
public class ClassActionModelImpl implements ClassActionContract.Model {


    @Override
    public void loadCachedActivityList(final MVPModelCallbacks<List<ClassActionBean>> callbacks) {
        // The key is the API host plus the list path with empty parameters. It has to match the
        // key the response was cached under, or nothing is found.
        String key = HostHelper.getApiHost() + "activity/getActivityList";
        String cacheJson = CacheHelper.getCacheKey(key, new HashMap());
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type
            // BaseModel<List<ClassActionBean>> so Gson can build the nested list.
            BaseModel<List<ClassActionBean>> baseModel = gson.fromJson(CacheHelper.getCache(cacheJson),
                    new TypeToken<BaseModel<List<ClassActionBean>>>() {
                    }.getType());
            List<ClassActionBean> list = baseModel.getResInfo();
            // A null or empty cached list is reported as onError(null), the same as a parse
            // failure, so callers must accept a null Throwable.
            if (list != null && list.size() > 0) {
                callbacks.onSuccess(list);
            } else {
                callbacks.onError(null);
            }
        }catch (Exception e){
            Log.e("LG", "getCourseVideoByCache缓存解析失败==="+e.getMessage());
            callbacks.onError(null);
        }
    }

    @Override
    public void loadActivityList(final MVPModelCallbacks<List<ClassActionBean>> callbacks) {
        ServiceGenerator.getService(AiClassApi.class)
                .getActivityList()
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<ClassActionBean>>() {
                    @Override
                    protected void onSuccess(List<ClassActionBean> list) {
                        // A null list from the server triggers no callback at all.
                        if (list != null) {
                            callbacks.onSuccess(list);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<List<ClassActionBean>> baseModel) {
                        // The BaseObserver default handling runs first, then the presenter is
                        // told.
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }
                });
    }

    @Override
    public void loadClassActionUrl(int activityId, final MVPModelCallbacks<String> callbacks) {
        ServiceGenerator.getService(AiClassApi.class)
                .getActivityUrl(activityId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        // The URL string is forwarded unchanged.
                        callbacks.onSuccess(s);
                    }

                    @Override
                    protected void onException(BaseModel<String> baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                });
    }


}
