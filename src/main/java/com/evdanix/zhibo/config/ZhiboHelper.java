/*
 * Static helper for the live module. It reads module settings from PrefUtils (sku, user, live
 * type, ad slot, XN images and switches) and keeps per-sku subscription flags under keys of the
 * form "<skuId>_<videoId>_IS_SUBSCRIBE". toggleSubscribe writes such a flag and then queues a
 * server update, and isSubscribedTo and loadSubscribeStates read the same keys back, so the sku id
 * must be the same at write and read time. sortByStatus orders video lists for display. The shared
 * listeners registry lets refreshAll reload every registered view at once.
 */
package com.evdanix.zhibo.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.api.ApiClient;
import com.evdanix.zhibo.utils.AppContextProvider;
import com.evdanix.zhibo.utils.DateUtils2;
import com.evdanix.zhibo.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播模块辅助工具类
 */
public class ZhiboHelper {

    /**
     * Static, so every view registered through addListener, from any screen, is reached by one
     * refreshAll call.
     */
    public static ListenerList listeners = new ListenerList();

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    /**
     * 切换视频订阅状态
     *
     * @return 2取消订阅，3订阅，4不可取消
     */
    public static int toggleSubscribe(VideoList video) {
        // The local flag and the preference are written before the request is queued, so the
        // change shows at once without waiting for the server.
        if (video.isSubscribe()) {
            if (isSubscribeCancelable()) {
                video.setSubscribe(false);
                // For sku 1 and video 42 the key is "1_42_IS_SUBSCRIBE", the same key
                // isSubscribedTo and loadSubscribeStates read.
                PrefUtils.putBoolean(getSkuId() + "_" + video.getId() +
                        "_IS_SUBSCRIBE", false);
                syncSubscribe(video);
                return 2;
            } else {
                // Cancelling is refused and nothing is changed when ZHIBO_SUBSCRIBE_CANCELABLE_KEY
                // is false.
                return 4;
            }
        } else {
            video.setSubscribe(true);
            PrefUtils.putBoolean(getSkuId() + "_" + video.getId() +
                    "_IS_SUBSCRIBE", true);
            syncSubscribe(video);
            return 3;
        }
    }

    public static void syncSubscribe(final VideoList video) {
        // Enqueued asynchronously, so this returns before the server answers.
        Call<BaseModle<Integer>> call = ApiClient.getInstance(getContext())
                .updateSubscribe(
                        video.getId(), 0,
                        getLiveType());
        call.enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {

            }
        });
    }

    /**
     * 预约是否可取消
     */
    public static boolean isSubscribeCancelable() {
        // Defaults to true, so cancelling is allowed until the preference is set otherwise.
        return PrefUtils.getBoolean(getContext(),
                "ZHIBO_SUBSCRIBE_CANCELABLE_KEY", true);
    }

    /**
     * 是否启用预约事件
     */
    public static boolean isSubscribeEventEnabled() {
        return PrefUtils.getBoolean(getContext(),
                "ZHIBO_SUBSCRIBE_EVENT_ENABLE_KEY", false);
    }

    /**
     * 获取直播类型
     */
    public static int getLiveType() {
        return PrefUtils.getInt("liveType",
                1);
    }

    /**
     * 获取skuId
     */
    public static int getSkuId() {
        return PrefUtils.getInt("skuId",
                1);
    }

    /**
     * 获取直播userId
     */
    public static int getUserId() {
        // 0 is the default and means no user; isSkuVip answers false for it.
        return PrefUtils.getInt("userId",
                0);
    }

    /**
     * 获取直播环境，默认release
     */
    public static String getApiEnv() {
        return PrefUtils.getString("apiEnv",
                "release");
    }

    /**
     * 广告位置
     */
    public static int getAdPosition() {
        return PrefUtils.getInt("zhibo_ad_position",
                2);
    }

    /**
     * 广告顺序
     */
    public static int getAdOrder() {
        return PrefUtils.getInt("zhibo_ad_order",
                1);
    }

    public static void removeListener(RefreshableView listener) {
        listeners.removeListener(listener);
    }

    public static void addListener(RefreshableView listener) {
        listeners.addListener(listener);
    }

    /** The live views shown reload (after the module was started again, e.g. for another sku). */
    public static void refreshAll() {
        listeners.refreshAll();
    }

    /**
     * XN动画消息图片链接
     */
    public static String getXnMessageUrl() {
        return PrefUtils.getString("ZHIBO_XN_MESSAGE_URL_KEY", "");
    }

    /**
     * XN动画按钮图片链接
     */
    public static String getXnButtonUrl() {
        return PrefUtils.getString("ZHIBO_XN_BTN_URL_KEY", "");
    }

    public static boolean isXnEnabled() {
        return PrefUtils.getBoolean("ZHIBO_XN_ENABLE_KEY", false);
    }

    public static void sendXnBroadcast() {
        Intent intent = new Intent();
        // The action is the app's package name plus ".startxn", so a receiver must register that
        // exact string.
        intent.setAction(getContext().getPackageName() + ".startxn");
        getContext().sendBroadcast(intent);
    }

    /**
     * 获取当前用户是否是sku的vip
     */
    public static boolean isSkuVip() {
        // With no user (id 0) the per-sku flag is never read.
        if (getUserId() == 0) return false;
        // For sku 3 the key is "zhibo_3_isSkuVip".
        return PrefUtils.getBoolean("zhibo_" + getSkuId() + "_isSkuVip", false);
    }

    /**
     * 获取是否订阅该视频
     */
    public static boolean isSubscribedTo(String lid) {
        // A null or empty id returns false instead of looking up a key like "1__IS_SUBSCRIBE".
        if (TextUtils.isEmpty(lid)) return false;
        return PrefUtils.getBoolean(getSkuId() + "_" + lid + "_IS_SUBSCRIBE", false);
    }

    /**
     * 按直播、预约、回放的顺序排列，各组按开始时间升序；只有回放时按开始时间降序
     */
    public static List<VideoList> sortByStatus(List<VideoList> list) {
        // A null or empty input comes back as the same object; otherwise a new list is built and
        // the input is left in its order.
        if (list == null || list.size() == 0) return list;
        List<VideoList> liveList = new ArrayList<>();
        List<VideoList> replayList = new ArrayList<>();
        List<VideoList> subscribeList = new ArrayList<>();
        int replayOnly = 1;
        // Walking backwards fills each bucket in reverse input order; Collections.sort is stable,
        // so videos with equal start times end up reversed relative to the input. Videos with a
        // state other than 0, 1 or 2 go into no bucket and are left out of the result.
        for (int i = list.size() - 1; i >= 0; i--) {
            VideoList video = list.get(i);
            if (video.getStates() == 1) {
                liveList.add(video);
            } else if (video.getStates() == 2) {
                replayList.add(video);
            } else if (video.getStates() == 0) {
                subscribeList.add(video);
            }
        }
        List<VideoList> result = new ArrayList<>();
        // Any live or upcoming video sets replayOnly to 0. For states [2, 2] replays come newest
        // first; for [1, 2] the live video comes first, then replays oldest first.
        if (liveList.size() != 0) {
            replayOnly = 0;
            sortByStartTimeAsc(liveList);
            result.addAll(liveList);
        }
        if (subscribeList.size() != 0) {
            replayOnly = 0;
            sortByStartTimeAsc(subscribeList);
            result.addAll(subscribeList);
        }
        if (replayList.size() != 0) {
            if (replayOnly == 1) {
                sortByStartTimeDesc(replayList);
            } else {
                sortByStartTimeAsc(replayList);
            }
            result.addAll(replayList);
        }
        return result;
    }

    /**
     * 读取视频的订阅状态
     */
    public static List<VideoList> loadSubscribeStates(List<VideoList> list) {
        // The list must not be null. Each video's flag is overwritten from the current sku's
        // preferences, a missing key giving false; the same list is changed and returned.
        for (VideoList video : list) {
            boolean isSubscribe = PrefUtils.getBoolean(getContext(), getSkuId() + "_"
                            + video.getId() + "_IS_SUBSCRIBE",
                    false);
            video.setSubscribe(isSubscribe);
        }
        return list;
    }

    /**
     * 按开始时间排序 由小到大
     */
    public static void sortByStartTimeAsc(List<VideoList> list) {
        if (list == null || list.size() == 0) return;
        // Raw Comparator, so every element is cast to VideoList; start times are converted with
        // DateUtils2.toMillis on each comparison.
        Collections.sort(list, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                return compareStartTimes((VideoList) arg0,
                        (VideoList) arg1);
            }

            public int compareStartTimes(VideoList video1,
                                         VideoList video2) {
                long dt1 = DateUtils2.toMillis(video1
                        .getStartTime());
                long dt2 = DateUtils2.toMillis(video2
                        .getStartTime());
                // A three-way comparison of the longs avoids squeezing a long difference into the
                // int result.
                if (dt1 < dt2) {
                    return -1;
                } else if (dt1 == dt2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * 按开始时间排序 由大到小
     */
    public static void sortByStartTimeDesc(List<VideoList> list) {
        if (list == null || list.size() == 0) return;
        // Same comparison as sortByStartTimeAsc with the signs swapped, giving the latest start
        // first.
        Collections.sort(list, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                return compareStartTimes((VideoList) arg0,
                        (VideoList) arg1);
            }

            public int compareStartTimes(VideoList video1,
                                         VideoList video2) {
                long dt1 = DateUtils2.toMillis(video1
                        .getStartTime());
                long dt2 = DateUtils2.toMillis(video2
                        .getStartTime());
                if (dt1 < dt2) {
                    return 1;
                } else if (dt1 == dt2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 获取运行时的AppType
     */
    public static int getAppType() {
        int appType;
        try {
            // Reads the integer "appType" from the application's manifest meta-data. Bundle.getInt
            // gives 0 for a missing key, and any exception, such as a null metaData bundle, also
            // yields 0.
            appType = getContext().getPackageManager()
                                  .getApplicationInfo(getContext().getPackageName(),
                                          PackageManager.GET_META_DATA).metaData
                    .getInt("appType");
        } catch (Exception e) {
            e.printStackTrace();
            appType = 0;
        }
        return appType;
    }

}
