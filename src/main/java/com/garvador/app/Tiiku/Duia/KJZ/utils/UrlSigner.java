/*
 * Joins the three values into a query string, URL-encoding only the password; a null password
 * becomes empty. Example: uid 7, password "a b" and type 2 give uid=7&password=a%20b&appType=2.
 */
package com.garvador.app.Tiiku.Duia.KJZ.utils;

import android.net.Uri;

/**
 * The query parameters by which the app's web pages know the user: id (0 when logged out),
 * password and app type.
 */
public class UrlSigner {

    public static String buildParams(int uid, String password, int appType) {
        return "uid=" + uid + "&password=" + Uri.encode(password == null ? "" : password)
                + "&appType=" + appType;
    }
}
