/*
 * A main-thread handler for the two replies of the live room's load round; it writes the parsed
 * lists straight into fields of ZhiboActivity. parseList turns each reply body into a list. A good
 * GET_LIVING_INFO reply then drives the top card through showCurrentClass, and a good
 * GET_LIVING_LIST reply drives the schedule through showSchedule. The activity's pendingLoad flag
 * counts the replies: the first reply only sets it, and the second clears it, closes the dialog
 * and sets the cover from roundFailed. Messages with any other what code are ignored and do not
 * count.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonParseException;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.ListEntity;
import duia.com.ssx.bean.LivingListNew;
import duia.com.ssx.utils.GsonUtil;
import duia.com.ssx.utils.ImageLoaderUtils;

/**
 * The live room's replies. getLivingInfo fills the top card (the public live class on air now,
 * else the next one; livingId becomes its session's id), getLivingList the schedule list below.
 * Each resume sends both requests: when the second reply is in, the loading dialog and the white
 * cover go, or the cover stays with the connection-error image if either request failed.
 */
public class ZhiboHandler extends Handler {

    private final ZhiboActivity activity;
    /** A reply of the current round failed. */
    private boolean roundFailed;

    public ZhiboHandler(ZhiboActivity activity) {
        // Bound to the main looper, so the activity's views are always touched on the UI thread,
        // whichever thread posts the reply.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1 carries the request's state. A reply that is not STATE_OK counts as failed and its
        // body is never parsed.
        boolean ok = msg.arg1 == LectureApi.STATE_OK;
        switch (msg.what) {
            case LectureApi.GET_LIVING_INFO:
                if (ok) {
                    activity.livingList = parseList((String) msg.obj, LivingListNew[].class);
                    // A body that could not be parsed (null) also counts as a failure. An empty
                    // resInfo gives an empty list and passes.
                    ok = activity.livingList != null;
                    if (ok) {
                        showCurrentClass();
                    }
                }
                break;
            case LectureApi.GET_LIVING_LIST:
                if (ok) {
                    activity.listEntities = parseList((String) msg.obj, ListEntity[].class);
                    ok = activity.listEntities != null;
                    if (ok) {
                        showSchedule();
                    }
                }
                break;
            default:
                // Returning here stops an unknown message from counting as one of the round's two
                // replies.
                return;
        }
        if (!ok) {
            // Only ever set to true here, so one failed reply survives the other reply's success.
            roundFailed = true;
        }
        if (!activity.pendingLoad) {
            // the first of the round's two replies
            activity.pendingLoad = true;
            return;
        }
        // This is the second reply. Clearing the flag makes the next round start again from its
        // first reply.
        activity.pendingLoad = false;
        activity.dismissProgressDialog();
        // The cover and the error image always change together. For example, info OK and list
        // failed leaves both visible.
        activity.whiteBackground.setVisibility(roundFailed ? View.VISIBLE : View.GONE);
        activity.connErrorImg.setVisibility(roundFailed ? View.VISIBLE : View.GONE);
        // Reset after use so the next resume's round starts clean.
        roundFailed = false;
    }

    /** The reply's resInfo array as a list; null when the body holds none. */
    private static <T> List<T> parseList(String body, Class<T[]> arrayType) {
        try {
            JSONObject reply = new JSONObject(body);
            // A missing or JSON-null resInfo gives an empty list, not null. This keeps "no
            // classes" apart from a broken reply.
            if (reply.isNull("resInfo")) {
                return new ArrayList<T>();
            }
            T[] items = GsonUtil.fromJson(reply.getJSONArray("resInfo").toString(), arrayType);
            // Copied into an ArrayList because Arrays.asList returns a fixed-size view of the
            // array.
            return new ArrayList<T>(Arrays.asList(items));
        } catch (JSONException e) {
            LogUtils.e("live room reply: " + e.getMessage());
            // Returning null tells handleMessage that this reply failed.
            return null;
        } catch (JsonParseException e) {
            LogUtils.e("live room reply: " + e.getMessage());
            return null;
        }
    }

    /** Top card: the class on air, else the one starting next; none shows the no-live image. */
    private void showCurrentClass() {
        LivingListNew pick = null;
        // One pass over the list. A class with state "1" wins at once. Otherwise the "0" class
        // with the smallest rightDate is kept; for example, rightDates 900 then 700 pick 700.
        // Classes with any other state are skipped.
        for (LivingListNew c : activity.livingList) {
            if ("1".equals(c.getStates())) {
                pick = c;
                break;
            }
            if ("0".equals(c.getStates()) && (pick == null || c.getRightDate() < pick.getRightDate())) {
                pick = c;
            }
        }
        if (pick == null) {
            activity.zhiboShowLayout.setVisibility(View.GONE);
            activity.noZhiboLayout.setVisibility(View.VISIBLE);
            return;
        }
        activity.noZhiboLayout.setVisibility(View.GONE);
        activity.zhiboShowLayout.setVisibility(View.VISIBLE);

        String title = pick.getTitle();
        // livingId changes only when one of the picked class's sessions has the same liveId, and
        // that session's title then replaces the class title. With no match, livingId keeps its
        // previous value.
        if (pick.getList() != null) {
            for (ListEntity session : pick.getList()) {
                if (session.getLiveId() != null && session.getLiveId().equals(pick.getLiveId())) {
                    activity.livingId = session.getId();
                    title = session.getTitle();
                    break;
                }
            }
        }
        activity.zhiboTitle.setText(title + "  " + pick.getTeacherName());
        String when = pick.getStartTime() + "-" + pick.getEndTime();
        // A class on air shows 正在直播 before its time. A class still to come shows 明天 or 今天, the
        // same way the schedule rows do.
        if ("1".equals(pick.getStates())) {
            activity.todayTomorrowText.setText("正在直播 " + when);
        } else {
            activity.todayTomorrowText.setText(("1".equals(pick.getTomorrow()) ? "明天 " : "今天 ") + when);
        }
        // With no teacher picture, the image view is left as it was.
        if (!TextUtils.isEmpty(pick.getPicTeacher())) {
            ImageLoaderUtils.getBitmapUtils(activity).display(activity.zhiboTeaPic, pick.getPicTeacher());
        }
    }

    /** The list below: every session of the level today and tomorrow. */
    private void showSchedule() {
        // The adapter is created and bound only once. Later rounds just hand it the new list.
        if (activity.bottomAdapter == null) {
            activity.bottomAdapter = new ZhiboBottomAdapter(activity, activity.listEntities);
            activity.bottomList.setAdapter(activity.bottomAdapter);
        } else {
            activity.bottomAdapter.setData(activity.listEntities);
        }
    }
}
