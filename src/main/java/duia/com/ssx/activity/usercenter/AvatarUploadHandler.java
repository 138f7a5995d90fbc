/*
 * A main-thread handler for the UPLOAD_AVATAR reply. It first hides goingLayout whatever the
 * outcome. It then branches on arg1: a network error, a refusal whose stateInfo is shown, or a
 * success whose resInfo.picUrl is stored.
 */
package duia.com.ssx.activity.usercenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils2;

/**
 * Reply of the avatar upload of the user centre: hides the progress overlay; on success keeps the
 * new picture address in the login record (User_uri_head_pic) and the current user, otherwise
 * tells why it failed.
 */
public class AvatarUploadHandler extends Handler {

    private final UserCenterActivity activity;

    public AvatarUploadHandler(UserCenterActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != LectureApi.UPLOAD_AVATAR) {
            return;
        }
        activity.goingLayout.setVisibility(View.GONE);
        // A network error is handled before msg.obj is read as JSON.
        if (msg.arg1 == LectureApi.NETWORK_ERROR) {
            ToastUtils2.showToast(activity, "--头像上传失败--");
            return;
        }
        try {
            JSONObject reply = new JSONObject((String) msg.obj);
            if (msg.arg1 != LectureApi.STATE_OK) {
                // Any state that is not OK shows the reply's stateInfo. If the reply has none, the
                // generic failure text is shown.
                ToastUtils2.showToast(activity, reply.optString("stateInfo", "--头像上传失败--"));
                return;
            }
            // A missing picUrl stores an empty string. A missing resInfo throws and ends in the
            // failure toast below.
            String picUrl = reply.getJSONObject("resInfo").optString("picUrl", "");
            PrefUtils.putString(activity, "User_uri_head_pic", picUrl);
            User user = User.getUser();
            // With no current user, only the stored login record is updated.
            if (user != null) {
                user.setPicUrl(picUrl);
            }
            ToastUtils2.showToast(activity, "头像上传成功");
        } catch (JSONException e) {
            // Also reached when the body is not JSON at all.
            ToastUtils2.showToast(activity, "--头像上传失败--");
        }
    }
}
