/*
 * Shows text as a Toast.LENGTH_SHORT toast; ToastUtils takes other durations.
 */
package duia.com.ssx.utils;

import android.content.Context;
import android.widget.Toast;

/** A short toast. */
public class ToastUtils2 {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
