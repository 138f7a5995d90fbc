/*
 * Returns the app's package name with info appended, so for example "a.b" and ".x" give "a.b.x".
 */
package com.evdanix.app.pthbase.tool;

import android.content.Context;

/**
 * 获取包名工具类
 */
public class PackageNameUtil {


    /**
     * 拼接包名
     */
    public static String concatPackageName(Context context, String info) {
        StringBuilder packagaName = new StringBuilder(context.getPackageName());
        packagaName.append(info);
        return packagaName.toString();
    }
}
