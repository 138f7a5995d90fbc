/*
 * Stand-in for the maker's payment module (pay.*, not in the project): whether the Alipay app is
 * installed (the module pays through it).
 */
package pay.clientZfb.paypost;

import android.content.Context;
import android.content.pm.PackageManager;

public class PayPresenter {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean checkIsInstallZFBN(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
