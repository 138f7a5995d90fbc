/*
 * Handles two push broadcasts from JPush: on arrival it stores notices through JPushMsgDao, and on
 * tap it starts either the notice page or the welcome screen. Both paths read the same parsed
 * extras, and a non-zero htmlID is what marks a notice.
 */
package duia.com.ssx.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;
import duia.com.ssx.activity.main.WebMessageShowActivity;
import duia.com.ssx.activity.main.WelcomeActivity;
import duia.com.ssx.db.JPushMsgDao;

/**
 * The push service's notifications. A notice (extras "htmlID" and "sku", its alert the title)
 * goes into the notices table when it arrives, unread, and opens its notice page when tapped.
 * Any other notification opens the app at the splash, handing on the "duiaSSX_Class_Notify" flag
 * of a live-class notification.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject extras;
        // A missing or malformed extras string yields an empty object, so htmlID reads as 0 and
        // the message is treated as a plain notification rather than stopping the receiver with an
        // exception.
        try {
            String json = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            extras = new JSONObject(json == null ? "{}" : json);
        } catch (JSONException e) {
            extras = new JSONObject();
        }
        int htmlId = extras.optInt("htmlID", 0);
        int sku = extras.optInt("sku", 0);
        String title = intent.getStringExtra(JPushInterface.EXTRA_ALERT);

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            if (htmlId != 0) {
                new JPushMsgDao(context).addMsg(htmlId, sku, title, System.currentTimeMillis());
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent open;
            if (htmlId != 0) {
                open = new Intent(context, WebMessageShowActivity.class);
                open.putExtra("htmlID", htmlId);
                open.putExtra("sku", sku);
                open.putExtra("title", title);
            } else {
                open = new Intent(context, WelcomeActivity.class);
                // optString falls back to null, so this extra carries null when the push had no
                // such key.
                open.putExtra("duiaSSX_Class_Notify", extras.optString("duiaSSX_Class_Notify", null));
            }
            // The receiver's context is not an activity, so starting one needs
            // FLAG_ACTIVITY_NEW_TASK.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
