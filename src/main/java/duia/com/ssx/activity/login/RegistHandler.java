/*
 * Runs on the main looper and reacts only to REGISTER. It then follows the same steps as
 * LoginHandler's login branch: state check, account check, save, close.
 */
package duia.com.ssx.activity.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.ToastUtils2;

/**
 * Handler of the register screen: the reply to LectureApi.register. A new account is logged in
 * at once (LoginRecord) and the screen closes with RESULT_OK; a refusal shows the server's reason
 * and lets the user try again.
 */
class RegistHandler extends Handler {

    private final RegistActivity host;

    RegistHandler(RegistActivity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != LectureApi.REGISTER) {
            return;
        }
        host.dismissProgressDialog();
        // The button becomes clickable again for every outcome, so after a refusal or a network
        // failure the user can send the form again.
        host.registButton.setClickable(true);
        if (msg.arg1 != LectureApi.STATE_OK) {
            ToastUtils2.showToast(host, ServerReply.stateInfo(msg));
            return;
        }
        // A STATE_OK reply without a resInfo account counts as a network failure, and nothing is
        // saved.
        User user = ServerReply.user(msg);
        if (user == null) {
            ToastUtils2.showToast(host, ServerReply.NETWORK_ERROR_TEXT);
            return;
        }
        // Saving logs the new account in straight away, with the password still in the input.
        LoginRecord.save(host, user, host.passwordInput.getText().toString());
        ToastUtils2.showToast(host, ServerReply.stateInfo(msg));
        host.setResult(Activity.RESULT_OK);
        host.finish();
    }
}
