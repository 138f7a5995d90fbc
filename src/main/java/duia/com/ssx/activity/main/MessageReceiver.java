/*
 * Logs each chat-message broadcast it receives while registered, using the "from" extra of the
 * intent. It changes no screen state.
 */
package duia.com.ssx.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;

/** New chat messages while the home screen is open: logged (the chat screens show them). */
public class MessageReceiver extends BroadcastReceiver {

    private final HomeActivity activity;

    public MessageReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a "from" extra logs the text null, because Java string concatenation
        // turns a null reference into "null".
        LogUtils.i("new chat message from " + intent.getStringExtra("from"));
    }
}
