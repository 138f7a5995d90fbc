/*
 * Refreshes VideoPlayActivity's chapter fragment, and also the download pop-up when it is showing,
 * so both reflect current download states.
 */
package duia.com.ssx.activity.main;

/** Redraws the download states shown on the player screen: chapter list and download pop-up. */
public class RefreshDownloadRunnable implements Runnable {

    private final VideoPlayActivity activity;

    public RefreshDownloadRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing screen is skipped, so no views are touched while it closes.
        if (activity.isFinishing()) {
            return;
        }
        activity.chapterFragment.refresh();
        // A hidden pop-up is not refreshed.
        if (activity.videoMenuPopup.isShowing()) {
            activity.videoMenuPopup.refreshStates();
        }
    }
}
