/*
 * Both readers parse msg.obj as a JSON string. stateInfo always returns text for a toast and never
 * null; user returns the account or null.
 */
package duia.com.ssx.activity.login;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.GsonUtil;

/** Reads the LectureApi replies that the account screens' handlers receive. */
final class ServerReply {

    /** Shown when a request got no usable reply. */
    static final String NETWORK_ERROR_TEXT = "网络连接失败，请稍后重试";

    private ServerReply() {
    }

    /** The reply's "stateInfo" (the server's reason or confirmation), or a network-error text. */
    static String stateInfo(Message msg) {
        // A NETWORK_ERROR state or a missing body gives the fixed text without any parsing.
        if (msg.arg1 == LectureApi.NETWORK_ERROR || msg.obj == null) {
            return NETWORK_ERROR_TEXT;
        }
        try {
            // A reply without stateInfo gives an empty string, since optString does not throw for
            // a missing key.
            return new JSONObject((String) msg.obj).optString("stateInfo");
        } catch (JSONException e) {
            return NETWORK_ERROR_TEXT;
        }
    }

    /** The account in "resInfo" of a successful login or register reply; null if it is not there. */
    static User user(Message msg) {
        try {
            JSONObject res = new JSONObject((String) msg.obj).getJSONObject("resInfo");
            // The resInfo object is turned back into text so GsonUtil can map it onto User.
            return GsonUtil.fromJson(res.toString(), User.class);
        } catch (JSONException e) {
            return null;
        }
    }
}
