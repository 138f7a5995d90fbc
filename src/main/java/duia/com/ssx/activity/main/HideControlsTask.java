/*
 * Runs on the timer's thread, so hiding is sent as HIDE_CONTROLS to uiHandler. The timer is
 * cancelled only while this task is still the activity's hideTimerTask, so a task that a newer one
 * replaced leaves the newer timer running.
 */
package duia.com.ssx.activity.main;

import java.util.TimerTask;

/** Hides the player's control bars when its hide timer fires, and lets that timer's thread end. */
public class HideControlsTask extends TimerTask {

    private final VideoPlayActivity activity;

    public HideControlsTask(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(UiHandler.HIDE_CONTROLS);
        java.util.Timer timer = activity.hideTimer;
        if (timer != null && activity.hideTimerTask == this) {
            timer.cancel();
        }
    }
}
