/*
 * Reads two preferences and posts MSG_ALREADY_LOGGED_IN to the host's handler only when both show
 * a login. Otherwise it posts nothing and the screen stays open.
 */
package duia.com.ssx.activity.login;

import duia.com.ssx.utils.PrefUtils;

/**
 * Body of LoginActivity.startCheckThread: checks whether a login is already kept in the
 * preferences (is_login and a User_id) and, if so, tells the screen's handler, which closes the
 * screen with RESULT_OK.
 */
class LoginRunnable implements Runnable {

    private final LoginActivity host;

    LoginRunnable(LoginActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Both must hold, so is_login true with an empty User_id still counts as not logged in.
        boolean loggedIn = PrefUtils.getBoolean(host, "is_login", false)
                && PrefUtils.getString(host, "User_id", "").length() > 0;
        if (loggedIn) {
            host.handler.sendEmptyMessage(LoginHandler.MSG_ALREADY_LOGGED_IN);
        }
    }
}
