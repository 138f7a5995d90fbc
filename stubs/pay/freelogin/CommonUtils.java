/*
 * Stand-in for the maker's payment module (pay.*, not in the project): its helpers. clearCache
 * drops the payment pages' cookies and cache.
 */
package pay.freelogin;

import android.webkit.CookieManager;

public class CommonUtils {

    public static void clearCache() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
