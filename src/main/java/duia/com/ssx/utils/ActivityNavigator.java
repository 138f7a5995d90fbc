/*
 * Starts activities from an activity, either on top of it or by going back down the stack to an
 * earlier screen.
 */
package duia.com.ssx.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {

    public static void startActivity(Activity from, Class<? extends Activity> to) {
        from.startActivity(new Intent(from, to));
    }

    /** Returns to a screen lower in the stack (started anew if it is not there) and closes this one. */
    public static void backTo(Activity from, Class<? extends Activity> to) {
        // With CLEAR_TOP, SINGLE_TOP hands the intent to the existing instance through onNewIntent
        // instead of recreating it.
        from.startActivity(new Intent(from, to).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        from.finish();
    }
}
