/*
 * Opens the topic page for a tapped row of the topic list.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.api.UserSession;

/** A tap on a topic of the list opens its page (category 3 only for a signed-in user). */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private final TopicListActivity activity;

    public ItemClickListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the list's header views, so subtracting them gives the index into
        // values; with one header, position 3 is values[2]. Taps on headers or footers fall
        // outside the range and are ignored.
        int index = position - activity.xListView.getHeaderViewsCount();
        if (index < 0 || index >= activity.values.size()) {
            return;
        }
        // Category 3 topics need sign-in, so a user id of 0 shows the login prompt instead.
        if (activity.categoryId == 3 && UserSession.getUserId() == 0) {
            activity.showLogin();
            return;
        }
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("topicId", activity.values.get(index).getId());
        activity.startActivity(intent);
    }
}
