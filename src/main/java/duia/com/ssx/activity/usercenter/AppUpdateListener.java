/*
 * Receives the update check's result and stores whether a new version exists, so later screens can
 * read is_version_update. It also sets the version_upt_warn mark to match at once. Only the
 * no-update case shows a toast.
 */
package duia.com.ssx.activity.usercenter;

import android.view.View;

import com.evdanix.jsssx.R;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.ToastUtils2;

/**
 * Result of the update check of the user centre (status 0: a new version, which the update agent
 * offers in its own pop-up; otherwise none). Keeps the answer as is_version_update, which shows
 * or hides the "new version" mark of the screen.
 */
public class AppUpdateListener implements UmengUpdateListener {

    private final UserCenterActivity activity;

    public AppUpdateListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        boolean hasUpdate = updateStatus == 0;
        PrefUtils.putBoolean(activity, "is_version_update", hasUpdate);
        View mark = activity.findViewById(R.id.version_upt_warn);
        // The current layout may have no such mark. The stored flag is written either way.
        if (mark != null) {
            mark.setVisibility(hasUpdate ? View.VISIBLE : View.GONE);
        }
        // Any status other than 0 counts as up to date and shows 已是最新版本.
        if (!hasUpdate) {
            ToastUtils2.showToast(activity, "已是最新版本");
        }
    }
}
