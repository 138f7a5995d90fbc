/*
 * Shows a toast of the given text and duration, Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package duia.com.ssx.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
