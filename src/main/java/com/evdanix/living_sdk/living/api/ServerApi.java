/*
 * Wraps RestApi requests. Each method takes a proxy from RestUtils, enqueues the request
 * asynchronously and returns the Call so that callers can cancel it. Most methods report to an
 * ApiCallBack. The Handler forms go through HandlerCallBack instead, which turns the reply into a
 * Bundle and posts it to the handler under a fixed action code. Only getChatKeyWord uses the cache
 * service; the rest share the main service. Several wrappers fill fixed field values themselves,
 * such as the online-start type and the saveTake source.
 */
package com.evdanix.living_sdk.living.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.http.ApiCallBack;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerApi {


    /**
     * 直播间评价老师
     * 
     * @param type
     *            评价类型
     * @param commentText
     *            评价内容
     * @param callback
     * @return
     */
    public Call<BaseModle<String>> pushLiveComment(
            String type,
            int userId,
            int liveId,
            int score1,
            int score2,
            int score3,
            int score4,
            int score5,
            String commentText,
            ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().pushLiveComment(type, userId, liveId, score1, score2, score3, score4, score5, commentText);
        // enqueue returns at once and the callback fires later. A Retrofit Call runs only once, so
        // enqueuing the returned Call again throws.
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> changeLiveNickname(String uuid,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().changeLiveNickname(uuid);
        call.enqueue(callback);
        return call;
    }
    
    public Call<BaseModle<Map<String, String>>> liveOnlineStartNew(int uuid,int liveId,int isLive,ApiCallBack<BaseModle<Map<String, String>>> callback) {
        // The type field is fixed at 1 for the new path, while liveOnlineStart below sends 5 to
        // the old one; isLive comes from the caller.
        Call<BaseModle<Map<String, String>>> call = RestUtils.getService().liveOnlineStartNew(uuid,liveId,1,isLive);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> liveOnlineStart(int uuid,int liveId,int isLive,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().liveOnlineStart(uuid,liveId,5,isLive);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<List<String>>> getChatKeyWord(int type,ApiCallBack<BaseModle<List<String>>> callback) {
        // Goes through getCacheService, so each call builds a fresh Retrofit on the cache base URL
        // instead of using the shared one.
        Call<BaseModle<List<String>>> call = RestUtils.getCacheService().getChatKeyWord(type);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> liveOnlineEnd(int type, String uuid,int isLive,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().liveOnlineEnd(type,uuid,isLive);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> getLiveNickNameOld(int type,int userId,int classId, String nickname, ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().getLiveNickNameOld(type,userId,classId,nickname);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> saveTake(
        int courseId, 
        int  studentId,
        int useSecond,
         int isGovod,
         int isAttend,
         ApiCallBack<BaseModle<String>> callback) {
        // source is fixed at 1. In RestApi.saveTake, source comes before isAttend, so isAttend is
        // passed last here.
        Call<BaseModle<String>> call = RestUtils.getService().saveTake(courseId, studentId, useSecond, isGovod,1, isAttend);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> findVipSkusByUserId(int id,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().findVipSkusByUserId(id);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> stuckbutton(int skuId,ApiCallBack<BaseModle<String>> callback) {
        // Same path as the three-argument overload below, but this form posts only skuId.
        Call<BaseModle<String>> call = RestUtils.getService().stuckbutton(skuId);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> stuckbutton(int userId, int classId, int lessonId,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().stuckbutton(userId, classId, lessonId);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> controlbuttonbulter(int userId, int classId, int lessonId,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().controlbuttonbulter(userId, classId, lessonId);
        call.enqueue(callback);
        return call;
    }
    public Call<BaseModle<String>> watchTeacherCourse(int teacherId,ApiCallBack<BaseModle<String>> callback) {
        Call<BaseModle<String>> call = RestUtils.getService().watchTeacherCourse(teacherId);
        call.enqueue(callback);
        return call;
    }

    /**
     * 开始直播统计(新), Handler form for the nickname dialogs: the reply comes to the handler as
     * action 514 with "state" and the session's "nickName" and "uuid".
     */
    public Call<BaseModle<Map<String, String>>> liveOnlineStartNew(int userId, int liveId, Handler handler) {
        // Both type and isLive are sent as 1. The result is a map, so each returned key becomes
        // its own Bundle entry and no resKey is needed.
        Call<BaseModle<Map<String, String>>> call = RestUtils.getService().liveOnlineStartNew(userId, liveId, 1, 1);
        call.enqueue(new HandlerCallBack<Map<String, String>>(handler, 514, null));
        return call;
    }

    /**
     * 获取最新昵称, Handler form: another nickname for the session uuid; the reply comes to the
     * handler as action 1281 with "state" and "nickName".
     */
    public Call<BaseModle<String>> liveChangeNew(int userId, int liveId, int type, String uuid, Handler handler) {
        Call<BaseModle<String>> call = RestUtils.getService().changeLiveNickname(uuid);
        // The plain String result lands under "nickName"; without a resKey it would be dropped.
        call.enqueue(new HandlerCallBack<String>(handler, 1281, "nickName"));
        return call;
    }

    /**
     * 直播间评价老师(新), Handler form: the signed-in user's scores (those given, in order; missing
     * ones are 0) and text; the reply comes to the handler as action 513 with "state".
     */
    public Call<BaseModle<String>> liveEvaluateNewType(int liveId, String type, String commentText, Handler handler,
                                                       Integer... scores) {
        // Five slots match score1 to score5. Extra scores after the fifth are ignored and null
        // scores become 0; for example, scores (4, null, 5) send 4, 0, 5, 0, 0.
        int[] s = new int[5];
        for (int i = 0; i < scores.length && i < 5; i++) {
            s[i] = scores[i] == null ? 0 : scores[i];
        }
        // A null Context reads only the in-memory user. If no user has been loaded or set yet,
        // this returns null and userId -1 is sent.
        UserCache user = LivingCache.getInstance().getUserCache(null);
        Call<BaseModle<String>> call = RestUtils.getService().pushLiveComment(type,
                user == null ? -1 : user.getUserId(), liveId, s[0], s[1], s[2], s[3], s[4], commentText);
        call.enqueue(new HandlerCallBack<String>(handler, 513, null));
        return call;
    }

    /**
     * Hands a reply to a ServerHandler: what is the action; data holds "state" and "stateInfo"
     * (state -1 when no reply could be read) and the reply's fields: each entry of a map result,
     * or a plain result under resKey.
     */
    private static class HandlerCallBack<T> implements Callback<BaseModle<T>> {
        /**
         * Target for the reply message; sendMessage delivers it on this handler's looper thread.
         */
        private final Handler handler;
        /**
         * Becomes Message.what, which receivers switch on (513, 514 and 1281 above).
         */
        private final int action;
        /**
         * Bundle key for non-map results; null means such results are not copied.
         */
        private final String resKey;

        HandlerCallBack(Handler handler, int action, String resKey) {
            this.handler = handler;
            this.action = action;
            this.resKey = resKey;
        }

        @Override
        public void onResponse(Call<BaseModle<T>> call, Response<BaseModle<T>> response) {
            // Retrofit gives a null body for non-2xx replies and empty bodies; a 500 reply, for
            // example, becomes state -1 with "(500)" in stateInfo.
            BaseModle<T> modle = response.body();
            if (modle == null) {
                send(-1, "服务器错误(" + response.code() + ")", null);
            } else {
                send(modle.getState(), modle.getStateInfo(), modle.getResInfo());
            }
        }

        @Override
        public void onFailure(Call<BaseModle<T>> call, Throwable t) {
            // Called for I/O errors and for bodies Gson could not convert; both report state -1.
            send(-1, "网络连接失败", null);
        }

        private void send(int state, String stateInfo, Object result) {
            Bundle data = new Bundle();
            data.putInt("state", state);
            data.putString("stateInfo", stateInfo);
            // Map entries go through String.valueOf, so a null value arrives as "null". A key
            // named "state" or "stateInfo" would replace the entries written just above.
            if (result instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) result).entrySet()) {
                    data.putString(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            } else if (result != null && resKey != null) {
                data.putString(resKey, result.toString());
            }
            // obtainMessage takes a pooled Message whose what is already set to action.
            Message msg = handler.obtainMessage(action);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
