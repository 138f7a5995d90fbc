/*
 * Static values shared by the whole question bank. The context and screen size are set by callers.
 * The user id is read from UserSession on every call, so it follows logins and logouts.
 */
package com.evdanix.qbank.question_bank.b;

import android.content.Context;

import duia.com.ssx.utils.UserSession;

/**
 * The question bank's app state: its context, the screen size it lays out for, and the user.
 */
public class a_2 {

    private static Context context;
    private static int screenHeight;
    private static int screenWidth;

    /** The logged-in user's id, 0 when nobody is logged in. */
    public static int e() {
        return UserSession.isLogin() ? UserSession.getUser().getId() : 0;
    }

    public static void a(Context ctx) {
        // The application context is kept rather than the caller's, so a screen passed in is not
        // held after it closes.
        context = ctx.getApplicationContext();
    }

    /** The screen's height in pixels. */
    public static void a(int height) {
        screenHeight = height;
    }

    /** The screen's width in pixels. */
    public static void b(int width) {
        screenWidth = width;
    }
}
