/*
 * Prepares photos for a topic being written. decodeFile reads a file at a power-of-two sample
 * size, and createThumbnail draws a centred crop into a tile with rounded corners.
 */
package com.evdanix.kj.kjb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/** Pictures of a topic being written: read from a file, and thumbnails for its photo grid. */
public class BitmapUtils2 {

    /** Longest side of a picture read from a file. */
    private static final int MAX_SIDE = 1280;

    /** The picture in the file, scaled down by a power of two to at most MAX_SIDE; null if unreadable. */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This first pass reads only the bounds into outWidth and outHeight, without pixels. An
        // unreadable file leaves no positive size, so sample stays 1.
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // For example, a 4000 x 3000 photo tries 4000/1, then 4000/2 = 2000, then 4000/4 = 1000,
        // which fits, so sample is 4.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * A width x height thumbnail of the middle of the picture (filled, cropped to the aspect),
     * with rounded corners of the radius.
     */
    public static Bitmap createThumbnail(int width, int height, Bitmap source, int radius) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF bounds = new RectF(0, 0, width, height);
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps the picture only where
        // the mask has pixels, which gives the rounded corners.
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The larger ratio fills the tile in both directions. For example, a 400 x 200 source for
        // a 100 x 100 tile gives scale 0.5, a 200 x 200 crop, left 100 and top 0.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropW = Math.round(width / scale);
        int cropH = Math.round(height / scale);
        int left = (source.getWidth() - cropW) / 2;
        int top = (source.getHeight() - cropH) / 2;
        canvas.drawBitmap(source, new Rect(left, top, left + cropW, top + cropH), bounds, paint);
        return out;
    }
}
