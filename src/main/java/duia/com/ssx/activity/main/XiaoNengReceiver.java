/*
 * Logs the action of each broadcast it receives while registered. It changes no screen state.
 */
package duia.com.ssx.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

/** Broadcasts of the customer-chat SDK while the home screen is open: logged. */
public class XiaoNengReceiver extends BroadcastReceiver {

    private final HomeActivity activity;

    public XiaoNengReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action is logged; extras are not read.
        LogUtils.i("customer chat: " + intent.getAction());
    }
}
