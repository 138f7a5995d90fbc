/*
 * Each message lowers host.countdownSeconds by one before testing it. A wait starting at 60 first
 * shows 59, and the button comes on at the tick that reaches 0.
 */
package duia.com.ssx.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Counts SendEmailActivity's wait for the mailed code on the main thread, one tick of
 * CountdownTask a second: shows the seconds left and keeps "send again" off until they run out,
 * then stops the timer and turns the button on.
 */
class SendEmailResultHandler extends Handler {

    private final SendEmailActivity host;

    SendEmailResultHandler(SendEmailActivity host) {
        super(Looper.getMainLooper());
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        host.countdownSeconds--;
        if (host.countdownSeconds > 0) {
            host.sendNewButton.setEnabled(false);
            host.countdownText.setText(host.countdownSeconds + "秒后可重新发送");
        } else {
            // timer may be null here. Cancelling it schedules no further CountdownTask ticks.
            if (host.timer != null) {
                host.timer.cancel();
            }
            host.sendNewButton.setEnabled(true);
            host.countdownText.setText("没有收到验证码？");
        }
    }
}
