/*
 * Each click calls xyNarrow on ShowLocalPicListActivity; the listener keeps no state of its own.
 */
package com.evdanix.kj.kjb.activity.util;

import android.view.View;

/** A tap beside the pictures of ShowLocalPicListActivity closes it. */
public class ClickCloseListener implements View.OnClickListener {

    private final ShowLocalPicListActivity activity;

    public ClickCloseListener(ShowLocalPicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.xyNarrow();
    }
}
