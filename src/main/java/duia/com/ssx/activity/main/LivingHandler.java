/*
 * Receives the outcome of ActivityUtils.openEMChat and closes the activity's progress dialog for
 * both EM_CHAT_OPENED and EM_CHAT_FAILED; only failure adds a toast, and other codes are ignored.
 */
package duia.com.ssx.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdanix.kj.kjb.util.ActivityUtils;

import duia.com.ssx.utils.ToastUtils2;

/**
 * Outcome of ActivityUtils.openEMChat for the live class page: the "连接中..." dialog goes, and a
 * failed chat login is told.
 */
public class LivingHandler extends Handler {

    private final LivingActivity activity;

    public LivingHandler(LivingActivity activity) {
        // Binding to the main looper lets the chat code post from any thread while the dialog and
        // toast run on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ActivityUtils.EM_CHAT_OPENED:
                activity.dismissProgressDialog();
                break;
            case ActivityUtils.EM_CHAT_FAILED:
                activity.dismissProgressDialog();
                ToastUtils2.showToast(activity, "连接失败，请稍后再试");
                break;
            default:
                break;
        }
    }
}
