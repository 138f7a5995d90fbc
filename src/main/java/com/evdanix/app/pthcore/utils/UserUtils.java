/*
 * Static access to the current login. The logged-in state combines a local flag with the user
 * record held in UserInfoStore. logout clears the VIP banner state, special-area user, cookies,
 * question-bank user and pay cache. syncUserState pushes the stored user into those same modules
 * and then posts LoginSuccessEvent.
 */
package com.evdanix.app.pthcore.utils;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evdanix.app.pthbase.config.BaseConfig;
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent;
import com.evdanix.qbankbase.api.QBank;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.specialarea.SpecialAreaManager;
import com.evdanix.specialarea.model.bean.UserBean;
import com.example.welcome_banner.WelcomeBannerHelper;

import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.data.UserInfoStore;

import org.greenrobot.eventbus.EventBus;

import pay.freelogin.CommonUtils;

public class UserUtils {
    /**
     * The flag starts as true, so isLoggedIn depends on the stored user until setLoggedIn(false)
     * is called. It is volatile, so a write on one thread is seen by reads on other threads.
     */
    private static volatile boolean loggedIn = true;

    /**
     * The loggedIn flag and UserInfoStore are not changed here. Only the modules listed in the
     * overview are reset.
     */
    public static void logout() {

        WelcomeBannerHelper.setIsSkuVip(AppContextHolder.getApplication(), false);

        SpecialAreaManager.setUserBean((UserBean) null);
        // A CookieSyncManager is created first because older Android versions require it before
        // CookieManager can be used.
        CookieSyncManager.createInstance(AppContextHolder.getApplication());
        CookieManager.getInstance().removeAllCookie();
        QBank.initUser(null);
        CommonUtils.clearCache();
    }

    public static void syncUserState() {
        // This method needs a stored user, because getCurrentUser() is dereferenced directly. If
        // the flag is false, userID becomes 0, while the name and avatar still come from the
        // store.
        boolean isVip = isVip();
        WelcomeBannerHelper.setIsSkuVip(AppContextHolder.getApplication(), isVip);

        int userID = getUserId();
        String userName = UserUtils.getCurrentUser().getUsername();
        String userAvatar = getCurrentUser().getPicUrl();
        int vip = UserUtils.getCurrentUser().getVip();

        SpecialAreaManager.setUserBean(new UserBean(userID, userName, userAvatar));
        // The special area takes VIP from the user's vip field (1 means VIP), whereas the banner
        // uses LoginManager's VIP check for the product.
        SpecialAreaManager.setVip(vip == 1);


        Users users = new Users();
        users.setId((long) userID);
        users.setUsername(userName);
        users.setVip(vip + "");

        QBank.initUser(users);

        // The event is posted only after every module has been updated, so listeners see the new
        // user.
        EventBus.getDefault().post(new LoginSuccessEvent());
    }

    public static void setLoggedIn(boolean loggedIn) {
        UserUtils.loggedIn = loggedIn;
    }

    public static boolean isVip() {
        return LoginManager.getInstance().isVip((long) getProductId());
    }

    public static int getUserId() {
        if (isLoggedIn()) {
            return getCurrentUser().getId();
        }
        return 0;
    }

    public static int getProductId() {
        return BaseConfig.bufferSize;
    }

    public static boolean isLoggedIn() {
        // All three conditions must hold: the flag is set, a user record exists, and its id is not
        // 0.
        return loggedIn && getCurrentUser() != null && getCurrentUser().getId() != 0;
    }

    public static UserInfoEntity getCurrentUser() {
        // Each call reads the store again, with no caching.
        return UserInfoStore.getUserInfo(AppContextHolder.getApplication());
    }
}
