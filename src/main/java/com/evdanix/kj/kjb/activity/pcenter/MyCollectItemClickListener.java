/*
 * Opens the tapped collected topic's detail page, passing its id as topicId.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.activity.topic.NewsDetailActivity;

/** A tap on a collected topic opens its page. */
public class MyCollectItemClickListener implements AdapterView.OnItemClickListener {

    private final MyCollectActivity activity;

    public MyCollectItemClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions: with one header, position 1 is row 0. Positions outside the
        // rows, such as a header or footer, do nothing.
        int index = position - activity.listViewLv.getHeaderViewsCount();
        if (index < 0 || index >= activity.myCollectAdapter.getCount()) {
            return;
        }
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("topicId", activity.myCollectAdapter.getItem(index).getId());
        activity.startActivity(intent);
    }
}
