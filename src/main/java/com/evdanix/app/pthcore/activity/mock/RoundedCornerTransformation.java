/*
 * Glide bitmap transformation that centre-crops the source to the target aspect ratio and draws
 * the crop with rounded corners into an ARGB_8888 bitmap taken from Glide's pool. The constructor
 * fixes the pool and the radius. transform reads the four corner flags each time it runs. All
 * flags start false, so every corner is painted back square unless setRoundedCorners is called
 * before Glide applies the transformation.
 */
package com.evdanix.app.pthcore.activity.mock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornerTransformation implements Transformation<Bitmap> {
    /**
     * Glide's shared pool; it supplies the output bitmap, and BitmapResource hands the bitmap back
     * to it when released.
     */
    private BitmapPool bitmapPool;
    /**
     * Corner radius measured against the target size; transform rescales it to the crop's size.
     */
    private float radius;
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;

    public void setRoundedCorners(boolean roundTopLeft, boolean roundTopRight,
                                  boolean roundBottomLeft, boolean roundBottomRight) {
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }

    public RoundedCornerTransformation(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    // 按目标宽高比居中裁剪后绘制圆角，未启用圆角的角补成直角
    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int realWidth, realHeight;
        // A wide target keeps the full source width and takes the height from the target ratio,
        // falling back to the full height if that is too tall. Example: source 400x300, target
        // 200x100 gives ratio 0.5 and height 200, which fits, so the crop is 400x200.
        if (outWidth > outHeight) {
            float ratio = outHeight / (float) outWidth;
            realWidth = bitmap.getWidth();
            realHeight = (int) ((int) bitmap.getWidth() * ratio);
            if (realHeight > bitmap.getHeight()) {
                realHeight = bitmap.getHeight();
                realWidth = (int) ((int) bitmap.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            // Mirrors the wide case with the axes swapped: source 300x400, target 100x200 gives
            // ratio 0.5, so the crop is 200x400.
            float ratio = outWidth / (float) outHeight;
            realHeight = bitmap.getHeight();
            realWidth = (int) ((int) bitmap.getHeight() * ratio);
            if (realWidth > bitmap.getWidth()) {
                realWidth = bitmap.getWidth();
                realHeight = (int) ((int) bitmap.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {
            // A square target takes the shorter source side for both sides.
            realWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
            realHeight = realWidth;
        }
        // Scales the radius by crop height over target height; in the 400x200 crop for a 200x100
        // target, a radius of 10 becomes 20.
        float radius = this.radius * (float) realHeight / (float) outHeight;

        Bitmap result = bitmapPool.get(realWidth, realHeight, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(realWidth, realHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the shader by half the trimmed amount so the crop comes from the middle: a
        // 400x300 source cropped to 400x200 has dy 50, so rows 50 to 249 are drawn.
        int dx = (bitmap.getWidth() - realWidth) / 2;
        int dy = (bitmap.getHeight() - realHeight) / 2;
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // The rounded rect fills the whole output. Each corner not flagged round then gets a
        // radius-sized square drawn with the same shader, so it shows square.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        if (!roundTopLeft) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wraps the result so Glide returns the bitmap to the same pool on release.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
