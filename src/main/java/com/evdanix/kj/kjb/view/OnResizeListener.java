/*
 * Callback that receives a layout's new and old width and height each time its size changes.
 */
package com.evdanix.kj.kjb.view;

/**
 * Told by {@link SoftKeyboardHightRelativeLayout} when its size changes (the soft keyboard
 * showing or hiding under adjustResize): new width and height, then the old ones.
 */
public interface OnResizeListener {

    void onResize(int w, int h, int oldw, int oldh);
}
