/*
 * Takes the INTERVIEW_VIDEO_LIST reply on the main looper and settles which list string to show:
 * the freshly read resInfo array, else the one stored under cacheKey in dataCache. The chosen
 * string becomes InterViewVideoList items, the adapter is refreshed and the counter shows the
 * current page over the total.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.InterViewVideoList;

/**
 * The interview videos' reply: the list is kept in the data cache for offline use and shown; when
 * the request fails, the cached list is shown, else the no-network view.
 */
public class InterviewHandler extends Handler {

    private final InterviewActivity activity;

    public InterviewHandler(InterviewActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message kinds are ignored, as is any reply that arrives while videoList is null.
        if (msg.what != LectureApi.INTERVIEW_VIDEO_LIST || activity.videoList == null) {
            return;
        }
        activity.dismissProgressDialog();
        String list = null;
        if (msg.arg1 == LectureApi.STATE_OK) {
            try {
                list = JSONObject.parseObject((String) msg.obj).getJSONArray("resInfo").toJSONString();
                activity.dataCache.put(activity.cacheKey, list);
            } catch (JSONException e) {
                list = null;
            }
        }
        if (list == null) {
            list = activity.dataCache.getAsString(activity.cacheKey);
        }
        // Empty here means neither the network nor the cache gave a list.
        if (TextUtils.isEmpty(list)) {
            activity.showNoNet();
            return;
        }
        activity.videoList = JSON.parseArray(list, InterViewVideoList.class);
        activity.refreshAdapter();
        // With page 0 current and 8 videos, this reads 1/8.
        activity.videoCountText.setText(
                (activity.videoViewPager.getCurrentItem() + 1) + "/" + activity.videoList.size());
    }
}
