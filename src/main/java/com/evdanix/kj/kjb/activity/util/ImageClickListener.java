/*
 * Each click calls xyNarrow on ShowImageArrayActivity; the listener keeps no state of its own.
 */
package com.evdanix.kj.kjb.activity.util;

import android.view.View;

/** A tap beside the pictures of ShowImageArrayActivity closes it. */
public class ImageClickListener implements View.OnClickListener {

    private final ShowImageArrayActivity activity;

    public ImageClickListener(ShowImageArrayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.xyNarrow();
    }
}
