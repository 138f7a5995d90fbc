/*
 * Loads and stores avatar images. getBitmapUtils hands out one lazily built xUtils BitmapUtils,
 * getLocalBitmap decodes files, and saveBitmap writes a bitmap as JPEG into a folder it creates
 * first.
 */
package duia.com.ssx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image loading for the avatar: one shared xUtils BitmapUtils, and local files.
 */
public class ImageLoaderUtils {

    private static BitmapUtils bitmapUtils;

    /**
     * synchronized so two first callers cannot build two instances; keeping the application
     * context means the shared object holds no activity.
     */
    public static synchronized BitmapUtils getBitmapUtils(Context context) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context.getApplicationContext());
        }
        return bitmapUtils;
    }

    /** Decodes a local image file; null when it is missing or not an image. */
    public static Bitmap getLocalBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String fileName) {
        // If the folder cannot be made, opening the stream throws and false comes back.
        FileUtils.makeDirs(dir);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
