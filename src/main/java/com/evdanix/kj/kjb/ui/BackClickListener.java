/*
 * Forwards a tap on the live-class page's back button to the activity's exitWithAnimation. The
 * listener keeps no state of its own.
 */
package com.evdanix.kj.kjb.ui;

import android.view.View;

/** The live-class page's back button: the page leaves, sliding down. */
class BackClickListener implements View.OnClickListener {

    private final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitWithAnimation();
    }
}
