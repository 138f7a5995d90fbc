/*
 * Closes the Q&A video screen from its title bar. It hides the media controller first, because the
 * controller's controls are shown in a window of their own.
 */
package com.evdanix.kj.kjb.ui;

import android.view.View;
import android.widget.MediaController;

/** The Q&A video's title bar (its back arrow): the controls go and the player closes. */
class TitleClickListener implements View.OnClickListener {

    private final VideoForAskActivity activity;
    private final MediaController mediaController;

    TitleClickListener(VideoForAskActivity activity, MediaController mediaController) {
        this.activity = activity;
        this.mediaController = mediaController;
    }

    @Override
    public void onClick(View v) {
        mediaController.hide();
        activity.finish();
    }
}
