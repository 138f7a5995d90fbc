/*
 * Runs on the Timer's thread and only posts REFRESH_DOWNLOAD to CacheHandler while
 * CacheActivity.isResumed is set, so the view work happens on the main thread.
 */
package duia.com.ssx.activity.cache;

import java.util.TimerTask;

/** CacheActivity's timer task: asks for a redraw of the download row while the screen is in front. */
public class RefreshTask extends TimerTask {

    private final CacheActivity activity;

    public RefreshTask(CacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isResumed) {
            activity.messageHandler.sendEmptyMessage(CacheHandler.REFRESH_DOWNLOAD);
        }
    }
}
