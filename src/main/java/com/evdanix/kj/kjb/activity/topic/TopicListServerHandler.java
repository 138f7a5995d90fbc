/*
 * Handles only TEACHERS answers, on the main looper. It parses resInfo into SelectByTeacher items
 * with Gson and builds a TeacherFilterPopup below the teacher filter, kept in shaiXuanTeacerPop.
 * Choosing a teacher sets teacherId and the filter's label, shows the dialog and reloads through
 * onRefresh.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.api.TopicRequest;
import com.evdanix.kj.kjb.entity.SelectByTeacher;
import com.evdanix.kj.kjb.view.TeacherFilterPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The teachers of the list's category, shown as the teacher filter; a choice lists that
 * teacher's topics from the first page.
 */
public class TopicListServerHandler extends Handler {

    private final TopicListActivity activity;

    public TopicListServerHandler(TopicListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A finishing activity is skipped so that no popup is shown over a closing window.
        if (msg.what != TopicRequest.TEACHERS || activity.isFinishing()) {
            return;
        }
        if (msg.arg1 == TopicRequest.NETWORK_ERROR) {
            activity.showToast("网络不给力，请稍后再试");
            return;
        }
        List<SelectByTeacher> teachers;
        try {
            // Only NETWORK_ERROR is checked before this, so other non-OK answers still try to read
            // resInfo.
            teachers = new Gson().fromJson(new JSONObject((String) msg.obj).getJSONArray("resInfo").toString(),
                    new TypeToken<List<SelectByTeacher>>() { }.getType());
        } catch (JSONException e) {
            // An answer that is not JSON or has no resInfo array is dropped without a toast, and
            // no popup appears.
            return;
        }
        final TeacherFilterPopup popup = new TeacherFilterPopup(activity, teachers);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                SelectByTeacher teacher = popup.getTeacher(position);
                // The numeric id is kept as text, so id 12 becomes "12".
                activity.teacherId = String.valueOf(teacher.getId());
                activity.shaixuanSelectTv.setText(teacher.getTeacherName());
                activity.showProgressDialog();
                // The list is reloaded only after teacherId is set, so the new request already
                // carries the chosen teacher.
                activity.onRefresh();
            }
        });
        activity.shaiXuanTeacerPop = popup;
        popup.showAsDropDown(activity.findViewById(ResId.shaixuan_teacher_layout));
    }
}
