/*
 * Runs on the main looper, so the runnables and the API callback may post to it from any thread.
 * Every branch that ends a wait closes the progress dialog first. A login reply is checked in two
 * steps, the state and then the account, before anything is saved.
 */
package duia.com.ssx.activity.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.bean.User;
import duia.com.ssx.utils.ToastUtils;

/**
 * Handler of the login screen: the reply to LectureApi.login, and the messages of its
 * LoginRunnable and ThirdPartyLoginRunnable. A login that succeeds is kept (LoginRecord) and
 * closes the screen with RESULT_OK; a refused one shows the server's reason.
 */
class LoginHandler extends Handler {

    /** From LoginRunnable: a login is already kept in the preferences. */
    static final int MSG_ALREADY_LOGGED_IN = 1;
    /** From ThirdPartyLoginRunnable: no third-party sign-in service is available. */
    static final int MSG_THIRD_PARTY_UNAVAILABLE = 2;
    /** From ThirdPartyLoginRunnable: the third-party sign-in was cancelled. */
    static final int MSG_THIRD_PARTY_CANCELLED = 3;

    private final LoginActivity host;

    LoginHandler(LoginActivity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        // The local codes 1 to 3 share this switch with LectureApi.LOGIN. If one ever equaled it,
        // the duplicate case labels would not compile.
        switch (msg.what) {
        case LectureApi.LOGIN:
            host.dismissProgressDialog();
            if (msg.arg1 != LectureApi.STATE_OK) {
                ToastUtils.showToast(host, ServerReply.stateInfo(msg), 0);
                return;
            }
            // A STATE_OK reply whose resInfo is missing or not an object gives null, which is
            // treated like a network failure.
            User user = ServerReply.user(msg);
            if (user == null) {
                ToastUtils.showToast(host, ServerReply.NETWORK_ERROR_TEXT, 0);
                return;
            }
            // The password saved is the one still in the input when the reply arrives. It is saved
            // with the account before the screen closes.
            LoginRecord.save(host, user, host.passwordInput.getText().toString());
            ToastUtils.showToast(host, ServerReply.stateInfo(msg), 0);
            host.setResult(Activity.RESULT_OK);
            host.finish();
            break;
        // Nothing is saved here, because the login LoginRunnable found is already in the
        // preferences.
        case MSG_ALREADY_LOGGED_IN:
            host.dismissProgressDialog();
            host.setResult(Activity.RESULT_OK);
            host.finish();
            break;
        case MSG_THIRD_PARTY_UNAVAILABLE:
            host.dismissProgressDialog();
            ToastUtils.showToast(host, "暂不支持第三方账号登录", 0);
            break;
        case MSG_THIRD_PARTY_CANCELLED:
            host.dismissProgressDialog();
            ToastUtils.showToast(host, "授权已取消", 0);
            break;
        default:
            break;
        }
    }
}
