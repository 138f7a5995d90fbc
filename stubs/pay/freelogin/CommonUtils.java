/*
 * Stand-in for the maker's payment module (pay.*, not in the project): its helpers. clearCache
 * drops the payment pages' cookies and cache.
 */
package pay.freelogin;

import android.webkit.CookieManager;

public class CommonUtils {

    /** Whether the text holds something other than blanks. */
    public static boolean checkString(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static void clearCache() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
