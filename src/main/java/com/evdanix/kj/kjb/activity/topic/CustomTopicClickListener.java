/*
 * Handles clicks on a banner's topic list screen; only bar_back acts, by finishing the activity,
 * and clicks on any other view are ignored.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.view.View;

import com.evdanix.kj.kjb.ResId;

/** Back, on the banner's topic list. */
public class CustomTopicClickListener implements View.OnClickListener {

    private final CustomTopicActivity activity;

    public CustomTopicClickListener(CustomTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResId.bar_back) {
            activity.finish();
        }
    }
}
