/*
 * A single shared instance that answers login questions through UserSession and UserInfoStore.
 * Each getter builds a fresh UserInfoEntity from the stored session, so values follow the current
 * login without any caching here.
 */
package duia.duiaapp.login.core.helper;

import duia.com.ssx.utils.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.data.UserInfoStore;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;

/**
 * The login state, from the app's own login (see UserInfoStore).
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserSession.isLogin();
    }

    /** The user's id, 0 when logged out. */
    public int getUserId() {
        // Builds the entity just to read its id; when logged out UserInfoStore returns null, so
        // this gives 0.
        UserInfoEntity user = getUserInfo();
        return user == null ? 0 : user.getId();
    }

    public UserInfoEntity getUserInfo() {
        return UserInfoStore.getUserInfo(SSXApplication.instance);
    }

    /** Whether the logged-in user is a VIP (the login's vip flag; the app sells one product). */
    public boolean isVip(long productId) {
        UserInfoEntity user = getUserInfo();
        // True only when logged in and the vip flag is 1.
        return user != null && user.getVip() == 1;
    }
}
