/*
 * Stand-in for the maker's payment module (pay.*, not in the project): what the host app does for
 * the payment pages, here a login they ask for (the bundle tells where to go on after it).
 */
package pay.clientZfb.paypost.creater;

import android.os.Bundle;

public interface CallBack {

    void login(Bundle bundle);
}
