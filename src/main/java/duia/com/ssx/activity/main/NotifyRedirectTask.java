/*
 * Runs on a background thread because it sleeps for the splash delay. It then moves to the main
 * thread through runOnUiThread to start HomeActivity and finish WelcomeActivity. The notify string
 * passes through unchanged as the extra duiaSSX_class_notify.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;

/**
 * The splash's hop to the home screen: after the splash has shown for SPLASH_MILLIS it opens
 * HomeActivity, handing on the notification flag ("YES" when the app was opened from a live-class
 * notification) under the name HomeActivity reads, and closes the splash.
 */
public class NotifyRedirectTask implements Runnable {

    static final long SPLASH_MILLIS = 1500;

    private final WelcomeActivity activity;
    private final String notify;

    public NotifyRedirectTask(WelcomeActivity activity, String notify) {
        this.activity = activity;
        this.notify = notify;
    }

    @Override
    public void run() {
        try {
            // Each run blocks for 1500 ms.
            Thread.sleep(SPLASH_MILLIS);
        } catch (InterruptedException e) {
            // An interrupt cuts the wait short but still redirects. Interrupt status is restored
            // so code further up the thread can see it.
            Thread.currentThread().interrupt();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("duiaSSX_class_notify", notify);
                activity.startActivity(intent);
                // Finishing the splash removes it from the back stack, so Back from the home
                // screen does not return to it.
                activity.finish();
            }
        });
    }
}
