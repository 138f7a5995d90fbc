/*
 * Logs the result of the update check it is registered for, one message for status 0 and another
 * for any other status. It takes no other action.
 */
package duia.com.ssx.activity.main;

import com.lidroid.xutils.util.LogUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * Result of the home screen's update check (status 0: a new version, shown by the agent's own
 * pop-up; 1: none).
 */
public class UpdateListener implements UmengUpdateListener {

    private final HomeActivity activity;

    public UpdateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        // Any non-zero status, not only 1, logs the up-to-date message.
        LogUtils.i(status == 0 ? "有新版本" : "已是最新版本");
    }
}
