/*
 * Stand-in for the customer-service chat SDK's picture helpers (not served by any registry):
 * reads a picture file's size and decodes it sampled down to a bounding box.
 */
package com.lorrolor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class BitmapUtils {

    /** The picture's size (outWidth, outHeight) without decoding its pixels. */
    public static BitmapFactory.Options readBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** Decodes the picture whose size is bounds, sampled so that it fits width x height. */
    public static Bitmap decodeScaled(String path, BitmapFactory.Options bounds, int width, int height)
            throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds, width, height);
        return BitmapFactory.decodeFile(path, options);
    }

    /** The smallest power of two that brings bounds within width x height (either way round). */
    static int sampleSize(BitmapFactory.Options bounds, int width, int height) {
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int maxLong = Math.max(width, height);
        int maxShort = Math.min(width, height);
        int sample = 1;
        while (longSide / sample > maxLong || shortSide / sample > maxShort) {
            sample *= 2;
        }
        return sample;
    }
}
