/*
 * One call writes the same account to four places in turn: the preference keys, the static User,
 * the Application's user and the forum's AppConfig. Every reader of any of them therefore sees the
 * same login.
 */
package duia.com.ssx.activity.login;

import android.content.Context;

import com.evdanix.kj.kjb.config.AppConfig;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

import duia.com.ssx.bean.User;
import duia.com.ssx.utils.PrefUtils;

/**
 * Keeps a login where the rest of the app reads it: the preferences (is_login and the User_*
 * keys), the shared duia.com.ssx.bean.User, the Application, and the forum's AppConfig.
 */
public final class LoginRecord {

    private LoginRecord() {
    }

    /** Saves the account the server answered with; password is the one the user typed. */
    public static void save(Context context, User user, String password) {
        // The typed password is put on the user first, so the shared User and Application copies
        // carry it too.
        user.setPassword(password);
        PrefUtils.putBoolean(context, "is_login", true);
        // The id is stored as text, and LoginRunnable treats an empty User_id as no login.
        PrefUtils.putString(context, "User_id", String.valueOf(user.getId()));
        PrefUtils.putString(context, "User_email", user.getEmail());
        PrefUtils.putString(context, "User_password", password);
        PrefUtils.putString(context, "User_username", user.getUsername());
        PrefUtils.putString(context, "User_uri_head_pic", user.getPicUrl());
        PrefUtils.putString(context, "User_regist_date", user.getRegistDate());
        User.setUser(user);
        SSXApplication.instance.setUser(user);

        // The forum's user, built as WelcomeActivity builds it from the saved login.
        AppConfig.setUserId(user.getId());
        com.evdanix.kj.kjb.entity.User forumUser = new com.evdanix.kj.kjb.entity.User();
        forumUser.setId(user.getId());
        // setAlive(1) is the only forum field not copied from the account.
        forumUser.setAlive(1);
        forumUser.setEmail(user.getEmail());
        forumUser.setPassword(password);
        forumUser.setUsername(user.getUsername());
        forumUser.setPicUrl(user.getPicUrl());
        AppConfig.setUser(forumUser);
    }
}
