/*
 * Inflates the share layout into a full-width, focusable popup and routes each button's click
 * through onClick. The popup closes first, then the chosen platform gets a OnekeyShare with the
 * app name as title and uc_share_text as text. The popup is its own ShareSDK callback, and each
 * outcome becomes a toast posted on the activity's UI thread.
 */
package duia.com.ssx.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evdanix.jsssx.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share panel that slides up from the bottom of a screen: shares the app to WeChat friends,
 * WeChat Moments, QQ or Weibo through ShareSDK and tells the outcome in a toast; "取消" closes it.
 */
public class ActionPopup extends PopupWindow implements View.OnClickListener, PlatformActionListener {

    private final Activity activity;

    public ActionPopup(Activity activity) {
        // The last argument makes the popup focusable, so it takes key events such as back.
        super(LayoutInflater.from(activity).inflate(R.layout.popup_action_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_moments).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_weibo).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        // PopupWindow only reacts to outside touches when a background is set, so this transparent
        // drawable is what lets a tap outside close it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.main_menu_animstyle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing before the branch is what makes the cancel button work, since its id matches
        // no platform.
        dismiss();
        if (id == R.id.share_wechat) {
            share(Wechat.NAME);
        } else if (id == R.id.share_moments) {
            share(WechatMoments.NAME);
        } else if (id == R.id.share_qq) {
            share(QQ.NAME);
        } else if (id == R.id.share_weibo) {
            share(SinaWeibo.NAME);
        }
    }

    private void share(String platform) {
        OnekeyShare share = new OnekeyShare();
        share.setPlatform(platform);
        share.setTitle(activity.getString(R.string.app_name));
        share.setText(activity.getString(R.string.uc_share_text));
        // Setting the callback routes each result to onComplete, onError or onCancel below.
        share.setCallback(this);
        share.show(activity);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        toast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast("分享已取消");
    }

    private void toast(final String text) {
        // ShareSDK may call back off the main thread, and a Toast needs the UI thread, so the text
        // is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
