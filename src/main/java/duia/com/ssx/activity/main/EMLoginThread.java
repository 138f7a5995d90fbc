/*
 * Calls HomeActivity.EMLogin on a new thread so the caller is not blocked while it runs.
 */
package duia.com.ssx.activity.main;

/** Logs in to the chat with the app account, off the main thread. */
public class EMLoginThread extends Thread {

    private final HomeActivity activity;

    public EMLoginThread(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.EMLogin();
    }
}
