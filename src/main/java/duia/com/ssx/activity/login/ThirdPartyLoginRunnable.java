package duia.com.ssx.activity.login;

/**
 * Body of LoginActivity.startLoadThread, the loading of a third-party (QQ, Sina, Xiaomi) account.
 * No third-party sign-in service is present in this build and the backend has no third-party
 * login, so there is no account to load: it tells the screen's handler so, which says it to the
 * user.
 */
class ThirdPartyLoginRunnable implements Runnable {

    private final LoginActivity host;

    ThirdPartyLoginRunnable(LoginActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.handler.sendEmptyMessage(LoginHandler.MSG_THIRD_PARTY_UNAVAILABLE);
    }
}
