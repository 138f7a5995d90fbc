package duia.duiaapp.login.ui.userlogin.login.data;

import android.content.Context;

import duia.com.ssx.bean.User;
import duia.com.ssx.utils.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The logged-in user, read from the app's own login (duia.com.ssx's session: the is_login and User_*
 * preferences kept by LoginRecord); null when nobody is logged in.
 */
public class UserInfoStore {

    /**
     * Builds a new entity on every call by copying the session user, turning its vip string into
     * an int.
     */
    public static UserInfoEntity getUserInfo(Context context) {
        if (!UserSession.isLogin()) {
            // Returns null when logged out, and callers such as LoginManager check for it.
            return null;
        }
        User user = UserSession.getUser();
        UserInfoEntity entity = new UserInfoEntity();
        entity.id = user.getId();
        entity.username = user.getUsername();
        entity.picUrl = user.getPicUrl();
        entity.password = user.getPassword();
        entity.mobile = user.getMobile();
        // Only the string "1" gives 1; any other value, null included, gives 0.
        entity.vip = "1".equals(user.getVip()) ? 1 : 0;
        return entity;
    }
}
