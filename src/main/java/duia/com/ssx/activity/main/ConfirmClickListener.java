/*
 * Runs when the user accepts downloading over mobile data: the confirm pop-up closes first, then
 * PopupClickListener.downloadSelected works from the activity's current selection.
 */
package duia.com.ssx.activity.main;

import android.view.View;

/** "确定" of the player's mobile-data dialog: closes it and enqueues the lectures ticked. */
public class ConfirmClickListener implements View.OnClickListener {

    private final VideoPlayActivity activity;

    public ConfirmClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPopup.dismiss();
        PopupClickListener.downloadSelected(activity);
    }
}
