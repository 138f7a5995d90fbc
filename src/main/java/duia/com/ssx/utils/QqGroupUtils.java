/*
 * Builds a deep link for the QQ client with the group key appended to an encoded query, and
 * reports whether an activity accepted it.
 */
package duia.com.ssx.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the QQ client on the page that joins the group with the given key.
 */
public class QqGroupUtils {

    public static boolean joinQqGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr"
                        + "%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // QQ is not installed
            return false;
        }
    }
}
