/*
 * Sets gestureHintLayout to GONE and then starts the activity's alphaHide animation on it, so the
 * hint fades as it leaves.
 */
package duia.com.ssx.activity.main;

import android.view.View;

/** Fades out the gesture hint that the player shows when a streamed lecture starts. */
public class GestureHintRunnable implements Runnable {

    private final VideoPlayActivity activity;

    public GestureHintRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.gestureHintLayout.setVisibility(View.GONE);
        activity.gestureHintLayout.startAnimation(activity.alphaHide);
    }
}
