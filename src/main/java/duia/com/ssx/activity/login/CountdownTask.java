/*
 * A TimerTask whose every run posts an empty message (what 0) to the host's resultHandler, so the
 * countdown itself is only changed on the main thread.
 */
package duia.com.ssx.activity.login;

import java.util.TimerTask;

/**
 * One second of SendEmailActivity's wait before a new code may be asked for: runs on the Timer's
 * thread and passes the tick to the screen's resultHandler, which counts on the main thread.
 */
class CountdownTask extends TimerTask {

    private final SendEmailActivity host;

    CountdownTask(SendEmailActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.resultHandler.sendEmptyMessage(0);
    }
}
