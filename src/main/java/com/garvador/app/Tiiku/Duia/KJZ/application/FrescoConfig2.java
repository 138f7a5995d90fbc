/*
 * Supplies Fresco with bitmap memory-cache limits computed from this device's per-app memory
 * class.
 */
package com.garvador.app.Tiiku.Duia.KJZ.application;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Fresco's bitmap memory cache: a quarter of the heap this device gives the app.
 */
public class FrescoConfig2 implements Supplier<MemoryCacheParams> {

    /**
     * The most bitmaps the cache may hold at a time, whatever their size.
     */
    private static final int MAX_CACHE_ENTRIES = 256;

    private final ActivityManager activityManager;

    public FrescoConfig2(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public MemoryCacheParams get() {
        // The memory class is in megabytes. For example, 128 gives 128 * 1024 * 1024 / 4 =
        // 33554432 bytes, or 32 MB.
        int cacheSize = activityManager.getMemoryClass() * 1024 * 1024 / 4;
        // The arguments, in order, are the cache size, the entry count, an eviction queue of the
        // same size, unlimited queue entries and no per-entry size limit.
        return new MemoryCacheParams(cacheSize, MAX_CACHE_ENTRIES, cacheSize,
                Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
