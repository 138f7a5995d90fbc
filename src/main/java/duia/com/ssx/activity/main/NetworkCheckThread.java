/*
 * A thread that polls the network while a lecture is streaming, and sends VideoPlayActivity's
 * UiHandler one NETWORK_LOST message when the connection drops. Its loop runs while canPlay is
 * true and the activity is not finishing. networkChecking is set in the constructor on the
 * caller's thread and cleared in a finally block, so it is true from construction until the thread
 * stops for any reason.
 */
package duia.com.ssx.activity.main;

import duia.com.ssx.utils.NetworkUtils;

/**
 * Watches the connection while a lecture streams: every 3 seconds, until the player screen
 * closes or plays a local file; when the connection is gone it tells the screen (NETWORK_LOST)
 * and ends. networkChecking is true while it runs.
 */
public class NetworkCheckThread extends Thread {

    private static final long INTERVAL_MS = 3000;

    private final VideoPlayActivity activity;

    public NetworkCheckThread(VideoPlayActivity activity) {
        super("NetworkCheckThread");
        this.activity = activity;
        // The flag is set here rather than in run, so it is already true before start() is called
        // and a second watcher can be avoided by checking it.
        activity.networkChecking = true;
    }

    @Override
    public void run() {
        try {
            // Conditions are tested before each 3000 ms sleep. A screen that closes therefore ends
            // the thread at most one interval later.
            while (activity.canPlay && !activity.isFinishing()) {
                try {
                    Thread.sleep(INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An interrupt ends the watch without a report; the finally block still clears
                    // networkChecking.
                    return;
                }
                // canPlay and finishing are checked again after the sleep, because either can
                // change while the thread sleeps. This keeps a closing or local-file screen from
                // getting NETWORK_LOST.
                if (activity.canPlay && !activity.isFinishing()
                        && !NetworkUtils.isNetworkAvailable(activity)) {
                    activity.uiHandler.sendEmptyMessage(UiHandler.NETWORK_LOST);
                    // Only one loss is reported; the thread ends after sending it.
                    return;
                }
            }
        } finally {
            // This runs on every exit path: a normal end, an interrupt or the report.
            activity.networkChecking = false;
        }
    }
}
