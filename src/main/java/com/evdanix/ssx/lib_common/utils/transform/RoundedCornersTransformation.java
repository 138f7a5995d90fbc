/*
 * Rounds a picture's corners inside a Glide request and tells Glide's memory and disk caches when
 * two requests share a result. equals, hashCode and updateDiskCacheKey depend only on ID and
 * radius. So a transformation with radius 8 reuses any picture already cached with radius 8.
 */
package com.evdanix.ssx.lib_common.utils.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that rounds a picture's corners by a radius in pixels. */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.evdanix.ssx.lib_common.utils.transform.RoundedCornersTransformation";

    private final int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The target size is not used; TransformationUtils takes the output bitmap from the pool.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius goes in as four big-endian bytes, so radius 8 adds 00 00 00 08 after the ID
        // bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
