/*
 * Gathers small forum helpers: hiding the keyboard, mapping a category name to its place in a
 * group, pushing settings and the user into the static AppConfig, and pixel and bitmap maths.
 * initApp sets the debug flag and the app type before AppConfig.init runs, so init sees both.
 */
package com.evdanix.kj.kjb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.kj.kjb.config.AppConfig;

import java.util.Arrays;
import java.util.List;

/** Small screen helpers of the forum, and the app's forum settings. */
public class AppUtils {

    /**
     * The categories' names in the order they hold in each group (KjbCategory.appCate, from 1);
     * "精华", the best topics of the group, comes before them.
     */
    private static final List<String> CATEGORY_NAMES = Arrays.asList(
            "精华", "求助", "吐槽", "晒证", "分享", "资讯", "考题资料", "作业辅导");

    /** Hides the soft keyboard of the activity's focused view, if it shows. */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's window token is used, so the keyboard is
            // still asked to hide.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** The place of a category in its group (its appCate), by name; 0 for "精华" and unknown names. */
    public static int getAppCate(String category) {
        // The list position equals appCate because 精华 takes 0. For example, 求助 gives 1 and 作业辅导
        // gives 7. An unknown name's -1 is raised to 0.
        return Math.max(CATEGORY_NAMES.indexOf(category), 0);
    }

    /** Sets the forum's debug switch and the app type (the group of categories it shows). */
    public static void initApp(boolean isDebug, int appType, Context context) {
        AppConfig.isDebug = isDebug;
        AppConfig.getAppInfo().setApp_type(appType);
        AppConfig.init(context);
    }

    /** Records the signed-in user's id. */
    public static void setUserInfo(Context context, int userId) {
        AppConfig.setUserId(userId);
    }

    /** Forgets the signed-in user. */
    public static void clearUserInfo(Context context) {
        AppConfig.setUserId(0);
        // Id 0 and a null user together stand for no signed-in user.
        AppConfig.setUser(null);
    }

    /** Pixels of the density-independent length. */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dip at density
        // 1.5 is 4.5, plus 0.5 gives 5, where plain truncation would give 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A copy of the bitmap scaled to width x height. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap turned clockwise by the degrees. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix turns the whole source. Width and height swap for 90 or 270 degrees, and
        // filtering smooths the turned pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The name shown for a user whose topic or reply came without one. */
    public static String getUserName(int userId) {
        // User 42 is shown as 学员42.
        return "学员" + userId;
    }
}
