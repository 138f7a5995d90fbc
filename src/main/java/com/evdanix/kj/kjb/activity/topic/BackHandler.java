/*
 * Ends the full-screen video by asking the page's web chrome client to hide its custom view.
 */
package com.evdanix.kj.kjb.activity.topic;

import android.view.View;

/** The back icon shown over a full-screen video: leaves full screen. */
public class BackHandler implements View.OnClickListener {

    private final NewsDetailActivity activity;

    public BackHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.xwebchromeclient.onHideCustomView();
    }
}
