/*
 * Stand-in for the customer-service chat SDK's picture loader (not served by any registry): reads
 * a picture file, sampled down so that its longer side stays near 1280 pixels.
 */
package com.lorrolor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

    private static final int MAX_SIDE = 1280;

    /** The picture, or null when the file can't be decoded. */
    public static Bitmap load(String path) {
        BitmapFactory.Options bounds = BitmapUtils.readBounds(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = BitmapUtils.sampleSize(bounds, MAX_SIDE, MAX_SIDE);
        return BitmapFactory.decodeFile(path, options);
    }
}
