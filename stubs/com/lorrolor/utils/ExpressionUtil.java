/*
 * Stand-in for the customer-service chat SDK's face table (not served by any registry). The faces
 * are the app's emoji pictures (drawable emoji_001 ...), written in a message as the token
 * "[emoji_NNN]". faceLists holds them in pages of 20, each page ending with the delete key.
 */
package com.lorrolor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.chat.entity.FaceItem;
import com.lorrolor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExpressionUtil {

    private static final int PAGE_SIZE = 20;
    /** Size of a face drawn in text, in dp. */
    private static final int FACE_DP = 22;

    /** The face pages, filled by the first getInstance(). */
    public static List<List<FaceItem>> faceLists = new ArrayList<List<FaceItem>>();

    private static ExpressionUtil instance;

    private ExpressionUtil() {
        List<FaceItem> page = new ArrayList<FaceItem>();
        for (int number = 1; ; number++) {
            String name = String.format(Locale.US, "emoji_%03d", number);
            int resId;
            try {
                resId = R.drawable.class.getField(name).getInt(null);
            } catch (NoSuchFieldException e) {
                break;
            } catch (IllegalAccessException e) {
                break;
            }
            page.add(new FaceItem(resId, "[" + name + "]"));
            if (page.size() == PAGE_SIZE) {
                page.add(new FaceItem(R.drawable.face_del_icon, ""));
                faceLists.add(page);
                page = new ArrayList<FaceItem>();
            }
        }
        if (!page.isEmpty()) {
            page.add(new FaceItem(R.drawable.face_del_icon, ""));
            faceLists.add(page);
        }
    }

    public static synchronized ExpressionUtil getInstance() {
        if (instance == null) {
            instance = new ExpressionUtil();
        }
        return instance;
    }

    /** The face's token drawn as its picture. */
    public SpannableString getFaceSpan(Context context, int resId, String faceText) {
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = (int) (FACE_DP * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        SpannableString span = new SpannableString(faceText);
        span.setSpan(new ImageSpan(drawable), 0, faceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
