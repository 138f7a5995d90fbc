/*
 * One shared, stateless instance opens a group-join page in an external app through a
 * custom-scheme URI.
 */
package com.evdanix.app.pthcore.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Jumps to other apps: QQ's page for joining a group by its key.
 */
public class JumpUtils {

    private static final JumpUtils INSTANCE = new JumpUtils();

    public static JumpUtils getInstance() {
        return INSTANCE;
    }

    /** False, with a message, when QQ is not installed. */
    public boolean joinQQGroup(String key, Activity activity) {
        // The key is appended as given to the end of the fixed URI, which is already
        // percent-encoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no app handling the scheme, startActivity throws ActivityNotFoundException; it is
        // caught, a short toast shows and false is returned.
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.showShort("未安装手机QQ或安装的版本不支持");
            return false;
        }
    }
}
