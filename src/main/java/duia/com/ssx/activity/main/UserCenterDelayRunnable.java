/*
 * Closes HomeActivity's sliding menu id_menu when run; it acts on the view, so it must run on the
 * main thread.
 */
package duia.com.ssx.activity.main;

/** Closes the sliding menu once the user screen opened from it is in front. */
public class UserCenterDelayRunnable implements Runnable {

    private final HomeActivity activity;

    public UserCenterDelayRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.id_menu.close();
    }
}
