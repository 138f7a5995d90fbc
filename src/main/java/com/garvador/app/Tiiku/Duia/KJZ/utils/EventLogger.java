/*
 * Each static getter reads the current user from SSXApplication.instance on every call, so a login
 * or logout shows at once. A null application or user yields the empty defaults. setCurrentSku
 * serializes the chosen sku to the preferences with Gson, and getCurrentSku reads it back.
 * getVirtualSkuId, an instance method, relies on getCurrentSku; each getInstance call builds a new
 * instance around the given context. Consult events go to MobclickAgent.onEvent under an event id
 * built from the type.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.content.Context;

import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.bean.User;

/**
 * The logged-in user as the modules are told of it: the user held by SSXApplication. With nobody
 * logged in, each value is the empty string. Also the sku the user chose last (kept in the
 * preferences, as JSON under "ssx_current_sku"), and the consult events.
 */
public class EventLogger {

    private final Context context;

    private EventLogger(Context context) {
        this.context = context;
    }

    public static EventLogger getInstance(Context context) {
        return new EventLogger(context);
    }

    private static User user() {
        // Checking instance first lets these getters run before the application object is set,
        // without throwing.
        return SSXApplication.instance == null ? null : SSXApplication.instance.getCurrentUser();
    }

    public static boolean isLogin() {
        return user() != null;
    }

    /** The logged-in user, or an empty user (id 0, no name or password) when nobody is. */
    public static User getUser() {
        User user = user();
        return user == null ? new User() : user;
    }

    public static String getUserId() {
        User user = user();
        // Example: a user with id 42 gives "42"; with nobody logged in the result is "".
        return user == null ? "" : String.valueOf(user.getId());
    }

    public static String getUserName() {
        User user = user();
        return user == null || user.getUsername() == null ? "" : user.getUsername();
    }

    /**
     * The account the user signed in with (the e-mail address).
     */
    public static String getUserInfo(Context context) {
        User user = user();
        return user == null || user.getEmail() == null ? "" : user.getEmail();
    }

    public static void setCurrentSku(BigMainBean sku, Context context) {
        PrefsHelper.putValue(context, "ssx_current_sku", new Gson().toJson(sku));
    }

    /** The sku chosen last, or null before any was chosen. */
    public static BigMainBean getCurrentSku(Context context) {
        String json = PrefsHelper.getValue(context, "ssx_current_sku", (String) null);
        // Gson rebuilds the bean from the stored JSON, and fields missing from that JSON stay 0 or
        // null.
        return json == null ? null : new Gson().fromJson(json, BigMainBean.class);
    }

    /** The sku the question bank and videos use for the chosen sku; the stored sku before any. */
    public int getVirtualSkuId() {
        BigMainBean sku = getCurrentSku(context);
        // Falls back to the int stored under "ssx_sku", default 1. Before any sku is chosen and
        // with nothing stored, the result is therefore 1.
        return sku == null ? PrefsHelper.getInt(context, "ssx_sku", 1) : sku.getVirtualSkuId();
    }

    /** Records that a consult chat of the type was opened, for the consult group. */
    public static void logConsult(int type, String group) {
        // Example: type 3 logs the event id "consult_3" with the group as its value.
        MobclickAgent.onEvent(SSXApplication.instance, "consult_" + type, group);
    }

    /**
     * As logConsult, for a consult opened over a page: the chat's top margin and background
     * picture go with the event.
     */
    public static void logConsultWithBackground(int type, String group, int marginTop, String backgroundUrl) {
        // The margin and picture address are joined to the group into one value string. Example:
        // group "a", margin 10 and address "x" give "a marginTop=10 bg=x".
        MobclickAgent.onEvent(SSXApplication.instance, "consult_" + type,
                group + " marginTop=" + marginTop + " bg=" + backgroundUrl);
    }
}
