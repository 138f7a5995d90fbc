/*
 * Dispatches clicks on the topic list screen by view id. Posting and the teacher filter both use
 * activity.categoryId, and the teacher request answers through activity.serverHandler, which
 * builds the filter popup.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Intent;
import android.view.View;

import com.evdanix.kj.kjb.ResId;
import com.evdanix.kj.kjb.api.TopicRequest;

/**
 * The topic list's clicks: back, the post button (a new topic in this category), the teacher
 * filter and the classify popup.
 */
public class TopicClickListener implements View.OnClickListener {

    private final TopicListActivity activity;

    public TopicClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResId.bar_back) {
            activity.onBackPressed();
        } else if (id == ResId.shaixuan_news_foot) {
            Intent intent = new Intent(activity, SendNewsActivity.class);
            // SendNewsActivity reads "category" as the category's id.
            intent.putExtra("category", activity.categoryId);
            activity.startActivity(intent);
        } else if (id == ResId.shaixuan_teacher_layout) {
            // Nothing shows until the TEACHERS answer reaches activity.serverHandler, which then
            // builds and drops down the teacher popup.
            new TopicRequest().getTeachers(activity.categoryId, activity.serverHandler);
        } else if (id == ResId.rl_classify) {
            activity.postpopupwindow.show(v);
            // Dims the window behind the classify popup to half opacity while it is open.
            activity.backgroundAlpha(0.5f);
        }
    }
}
