/*
 * Keeps User's static holder in step with the login flag. When logged out the holder is cleared;
 * when logged in it is filled from the preferences on first use and reused afterwards.
 */
package duia.com.ssx.utils;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import duia.com.ssx.bean.User;

/**
 * The logged-in user of the shell, from the login record in the preferences (is_login and the
 * User_* keys written at login). Logged out, getUser gives an empty user with id 0.
 */
public class UserSession {

    public static boolean isLogin() {
        return PrefUtils.getBoolean(SSXApplication.instance, "is_login", false);
    }

    public static User getUser() {
        if (!isLogin()) {
            // Clearing the holder first means a later login starts from the preferences, not from
            // the previous user's object.
            User.setUser(null);
            return User.getUserInfoInstance();
        }
        User user = User.getUser();
        // An id of 0 counts as not loaded, so an empty holder is rebuilt from the User_* keys.
        if (user == null || user.getId() == 0) {
            user = new User();
            SSXApplication app = SSXApplication.instance;
            user.setId(Integer.parseInt(PrefUtils.getString(app, "User_id", "0")));
            user.setEmail(PrefUtils.getString(app, "User_email", ""));
            user.setPassword(PrefUtils.getString(app, "User_password", ""));
            user.setUsername(PrefUtils.getString(app, "User_username", ""));
            user.setPicUrl(PrefUtils.getString(app, "User_uri_head_pic", ""));
            user.setRegistDate(PrefUtils.getString(app, "User_regist_date", ""));
            User.setUser(user);
        }
        return user;
    }
}
