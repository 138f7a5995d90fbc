/*
 * Opens the topic page for a tapped row of a banner's list, passing the topic's id as the
 * "topicId" extra.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evdanix.kj.kjb.entity.KjbTopic;

/** A tap on a banner's topic opens its page. */
public class CustomTopicItemClickListener implements AdapterView.OnItemClickListener {

    private final CustomTopicActivity activity;

    public CustomTopicItemClickListener(CustomTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The item is looked up through the adapter view, so rows whose item is not a KjbTopic,
        // including a null item, are ignored with no offset arithmetic.
        if (item instanceof KjbTopic) {
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.putExtra("topicId", ((KjbTopic) item).getId());
            activity.startActivity(intent);
        }
    }
}
