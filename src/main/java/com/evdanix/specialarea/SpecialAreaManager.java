/*
 * Both values sit in static fields. Clearing the user also clears vip, but setting a user leaves
 * vip as it was until setVip is called.
 */
package com.evdanix.specialarea;

import com.evdanix.specialarea.model.bean.UserBean;

/**
 * The special-area module's user: who is logged in (null when nobody) and whether that user is a
 * VIP.
 */
public class SpecialAreaManager {

    private static UserBean userBean;
    private static boolean vip;

    public static void setUserBean(UserBean user) {
        userBean = user;
        if (user == null) {
            vip = false;
        }
    }

    public static void setVip(boolean isVip) {
        vip = isVip;
    }
}
