/*
 * Runs the first-launch hint on HomeActivity's sliding menu: it opens id_menu now and posts the
 * close through serverHandler, so the menu shuts again 1000 ms later.
 */
package duia.com.ssx.activity.main;

/**
 * The first-launch hint: opens the sliding menu, and closes it again a moment later.
 */
public class SlidingMenuAnimRunnable implements Runnable {

    static final long SHOW_MILLIS = 1000;

    private final HomeActivity activity;

    public SlidingMenuAnimRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This must run on the main thread, because it acts on the menu view directly.
        activity.id_menu.open();
        // serverHandler runs on the main looper, so the delayed close also runs on the UI thread.
        activity.serverHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.id_menu.close();
            }
        }, SHOW_MILLIS);
    }
}
