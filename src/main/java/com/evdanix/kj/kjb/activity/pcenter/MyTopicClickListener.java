/*
 * Handles clicks in the title bar of the user's topics screen. Only back is handled, which closes
 * the screen; other ids are ignored.
 */
package com.evdanix.kj.kjb.activity.pcenter;

import android.view.View;

import com.evdanix.kj.kjb.ResId;

/** The title bar of the user's topics: back leaves. */
public class MyTopicClickListener implements View.OnClickListener {

    private final MyTopicActivity activity;

    public MyTopicClickListener(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResId.bar_back) {
            activity.finish();
        }
    }
}
