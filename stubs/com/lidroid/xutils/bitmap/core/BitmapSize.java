/*
 * Stand-in for the xUtils 2 library (not served by any registry): a width/height pair used as the
 * largest size a bitmap is decoded to.
 */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

    private final int width;
    private final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** This size divided by the given factor, e.g. 1080x1920 scaled down by 5 is 216x384. */
    public BitmapSize scaleDown(int factor) {
        return new BitmapSize(width / factor, height / factor);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
