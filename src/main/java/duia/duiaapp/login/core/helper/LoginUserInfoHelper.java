/*
 * A single shared instance that reads the current user from the SSXApplication instance.
 */
package duia.duiaapp.login.core.helper;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import duia.com.ssx.bean.User;

/** The logged-in user as the app's Application holds it. */
public class LoginUserInfoHelper {

    private static final LoginUserInfoHelper INSTANCE = new LoginUserInfoHelper();

    public static LoginUserInfoHelper getInstance() {
        return INSTANCE;
    }

    /** The user's id, 0 when nobody is logged in. */
    public int getUserId() {
        // Guards against the Application instance not being set yet, for example before start-up;
        // then the id is 0.
        User user = SSXApplication.instance == null ? null : SSXApplication.instance.getCurrentUser();
        return user == null ? 0 : user.getId();
    }
}
