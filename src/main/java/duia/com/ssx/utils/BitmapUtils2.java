/*
 * Prepares avatar bitmaps. toRoundBitmap crops the centre square and masks it to a circle by
 * drawing an oval and then compositing the picture onto it. loadBitmap turns a path or file URI
 * into a decoded bitmap after checking that the file exists.
 */
package duia.com.ssx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * Avatar pictures: the round cut of a picture, and local pictures named by path or file:// URI.
 */
public class BitmapUtils2 {

    /**
     * The middle square of the picture cut to a circle, on a transparent ground; null for null.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.min(width, height);
        // For a 200x100 picture side is 100, so left is 50 and top 0, which cuts out the 100x100
        // middle.
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Bitmap output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawOval(new RectF(0, 0, side, side), paint);
        // SRC_IN keeps the picture only where the oval already painted pixels, so the oval must be
        // drawn before this mode is set on the paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side), new Rect(0, 0, side, side), paint);
        return output;
    }

    /**
     * Decodes a local picture given as a path or a "file://" URI; null when the file is missing or
     * is not a picture.
     */
    public static Bitmap loadBitmap(String uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.startsWith("file://") ? uri.substring("file://".length()) : uri;
        if (!new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
