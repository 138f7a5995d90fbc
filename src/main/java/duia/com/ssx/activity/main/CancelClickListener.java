/*
 * Only dismisses the host's confirmPopup; nothing is started and no other state changes.
 */
package duia.com.ssx.activity.main;

import android.view.View;

/** "取消" of the player's mobile-data dialog: closes it, nothing is downloaded. */
public class CancelClickListener implements View.OnClickListener {

    private final VideoPlayActivity activity;

    public CancelClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPopup.dismiss();
    }
}
