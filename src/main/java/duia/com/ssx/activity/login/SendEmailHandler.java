/*
 * One handler on the main looper serves two replies, told apart by msg.what. A resend of the code
 * only toasts the outcome. A code check closes the dialog and, on STATE_OK, moves on to
 * NewPsdActivity.
 */
package duia.com.ssx.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.ToastUtils2;

/**
 * Handler of SendEmailActivity's requests: a new code mailed (LectureApi.sendForgetEmail) and the
 * check of the typed code (LectureApi.forgetPassword step 1). A correct code opens NewPsdActivity
 * with the address and the code (extras forget_pwd_email, forget_pwd_code).
 */
class SendEmailHandler extends Handler {

    private final SendEmailActivity host;

    SendEmailHandler(SendEmailActivity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case LectureApi.SEND_FORGET_EMAIL:
            // No dialog is closed for a resend; the wait for the next resend is counted separately
            // by SendEmailResultHandler.
            ToastUtils2.showToast(host, ServerReply.stateInfo(msg));
            break;
        case LectureApi.FORGET_PASSWORD:
            host.dismissProgressDialog();
            if (msg.arg1 != LectureApi.STATE_OK) {
                ToastUtils2.showToast(host, ServerReply.stateInfo(msg));
                return;
            }
            Intent intent = new Intent(host, NewPsdActivity.class);
            intent.putExtra("forget_pwd_email", host.email);
            // The code is read from the input when the reply arrives, so it is the checked text
            // unless it was edited in between.
            intent.putExtra("forget_pwd_code", host.checkCodeInput.getText().toString());
            host.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
