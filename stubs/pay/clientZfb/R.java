/*
 * Stand-in for the maker's payment module (pay.*, not in the project): the module's texts of an
 * Alipay order, held in the app's resources (values/pth_vip.xml).
 */
package pay.clientZfb;

public final class R {

    public static final class string {
        public static final int duia_private_seller = com.evdanix.jsssx.R.string.duia_private_seller;
        public static final int duia_public_zfb = com.evdanix.jsssx.R.string.duia_public_zfb;
    }
}
