/*
 * Opens the detail page of the tapped one of the user's topics, passing its id as topicId.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;

/** A tap on one of the user's topics opens its page. */
public class MyTopicItemClickListener implements AdapterView.OnItemClickListener {

    private final MyTopicActivity activity;

    public MyTopicItemClickListener(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with one header, position 1 is row 0. Header and footer
        // rows fall outside the range and do nothing.
        int index = position - activity.listViewLv.getHeaderViewsCount();
        if (index < 0 || index >= activity.myTopicAdapter.getCount()) {
            return;
        }
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("topicId", activity.myTopicAdapter.getItem(index).getId());
        activity.startActivity(intent);
    }
}
