/*
 * Reacts only to FORGET_PASSWORD on the main looper: it closes the dialog and toasts the server's
 * stateInfo. On STATE_OK it returns to LoginActivity through ActivityNavigator.backTo.
 */
package duia.com.ssx.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.ToastUtils2;

/**
 * Handler of NewPsdActivity: the reply to LectureApi.forgetPassword step 2. Once the new password
 * is set, the user goes back to the login screen (the forgot-password screens above it close).
 */
class NewPsdHandler extends Handler {

    private final NewPsdActivity host;

    NewPsdHandler(NewPsdActivity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != LectureApi.FORGET_PASSWORD) {
            return;
        }
        host.dismissProgressDialog();
        // The toast shows for a refusal too, and the screen then stays open for another try.
        ToastUtils2.showToast(host, ServerReply.stateInfo(msg));
        if (msg.arg1 == LectureApi.STATE_OK) {
            ActivityNavigator.backTo(host, LoginActivity.class);
        }
    }
}
