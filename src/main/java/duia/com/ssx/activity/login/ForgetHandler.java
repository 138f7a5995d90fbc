/*
 * Runs on the main looper and reacts only to SEND_FORGET_EMAIL. It closes the progress dialog and
 * toasts the server's stateInfo. Only on STATE_OK does it open SendEmailActivity.
 */
package duia.com.ssx.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.utils.ToastUtils2;

/**
 * Handler of Forget01Activity: the reply to LectureApi.sendForgetEmail. Once the code is mailed,
 * SendEmailActivity opens with the address (extra forget_pwd_email) to take the code.
 */
class ForgetHandler extends Handler {

    private final Forget01Activity host;

    ForgetHandler(Forget01Activity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != LectureApi.SEND_FORGET_EMAIL) {
            return;
        }
        host.dismissProgressDialog();
        // The toast comes before the state check, so a refusal and a success both show the
        // server's text.
        ToastUtils2.showToast(host, ServerReply.stateInfo(msg));
        if (msg.arg1 != LectureApi.STATE_OK) {
            return;
        }
        Intent intent = new Intent(host, SendEmailActivity.class);
        // The address is read from the input again when the reply arrives, and trimmed.
        intent.putExtra("forget_pwd_email", host.emailInput.getText().toString().trim());
        host.startActivity(intent);
    }
}
