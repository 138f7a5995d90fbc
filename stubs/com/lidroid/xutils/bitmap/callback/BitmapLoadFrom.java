/*
 * Stand-in for the xUtils 2 library (not served by any registry): where a displayed bitmap came
 * from.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    /** Already decoded in BitmapUtils' memory cache. */
    MEMORY_CACHE,
    /** Read and decoded from the URL, file or asset. */
    URI
}
