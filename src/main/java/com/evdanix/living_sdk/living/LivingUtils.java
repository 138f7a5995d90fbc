/*
 * Static helpers for the live room: a check for an active network, the consult type taken from an
 * Umeng online parameter, dp-to-pixel conversion, a broadcast within this app's package asking the
 * host to open its consult chat, and an intent into QQ for a group. The broadcast needs a receiver
 * action stored earlier under "receiverAction"; without one, nothing is sent.
 */
package com.evdanix.living_sdk.living;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.evdanix.zhibo.utils.PrefUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Helpers of the live room: network state, which consult service the app uses, sizes, and the
 * ways out to consulting (the host's live receiver) and to a QQ group.
 */
public class LivingUtils {

    public enum DUIA_CHAT_TYPE {
        XIAONENG, QQ
    }

    public static boolean hasNetWorkConection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** QQ when the online parameter "duia_chat_type" says "QQ", else the XiaoNeng consult. */
    public static DUIA_CHAT_TYPE getDuiaChatType(Context context) {
        // Calling equalsIgnoreCase on the literal tolerates a null parameter (unset or not fetched
        // yet), which falls to XIAONENG; "qq" in any letter case picks QQ.
        return "QQ".equalsIgnoreCase(MobclickAgent.getConfigParams(context, "duia_chat_type"))
                ? DUIA_CHAT_TYPE.QQ : DUIA_CHAT_TYPE.XIAONENG;
    }

    public static int dip2px(Context context, float dpValue) {
        // Same rounding as DensityUtils: 12 dp at density 2.75 is 33.0, plus 0.5, cast to 33.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Asks the host to open its consult chat over the room: a broadcast with the action the host
     * registered with LivingLauncher (receiver_operator 1), the consult id, sku and package, the
     * top margin of the chat window (under the video) and its background image.
     */
    public static void xiaonengSendBroadcast(Context context, String pacage, String xiaonengId, int skuId,
                                             int marginTop, String bgUrl) {
        String action = PrefUtils.getString("receiverAction", null);
        // Without a stored action the request is dropped silently and nothing tells the caller.
        if (action == null) {
            return;
        }
        Intent intent = new Intent(action);
        // Limiting the broadcast to this app's own package keeps receivers in other apps from
        // getting it.
        intent.setPackage(context.getPackageName());
        // The host's receiver reads operator 1 and the extra keys below by these exact names, so
        // they must change together with it.
        intent.putExtra("receiver_operator", 1);
        intent.putExtra("xiaoneng_id", xiaonengId);
        intent.putExtra("skuId", skuId);
        intent.putExtra("diff_pacage", pacage);
        intent.putExtra("margintop", marginTop);
        intent.putExtra("bgurl", bgUrl);
        context.sendBroadcast(intent);
    }

    /** Opens the QQ group of the key in the QQ app; without QQ installed, says so. */
    public static void joinQQ(Context context, String key) {
        // The key is URL-encoded and appended as the last query value of the already-encoded group
        // link; a null key becomes an empty value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + Uri.encode(key == null ? "" : key)));
        // NEW_TASK lets this start an activity from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LivingToast.showToast(context, "未安装手机QQ或版本不支持", Toast.LENGTH_SHORT);
        }
    }
}
