/*
 * Watches its own size changes and reports a large height change at unchanged width as the soft
 * keyboard showing or hiding. It relies on the window resizing this layout.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout that tells its listener when the soft keyboard shows or hides, seen as the window
 * resizing it (adjustResize) by more than a fifth of its height.
 */
public class InputMethodLayout extends RelativeLayout {

    /**
     * These values only tell the two states apart. They carry no other meaning.
     */
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;

    /** Told of each change: KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE. */
    public interface onKeyboardsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private onKeyboardsChangeListener listener;

    public InputMethodLayout(Context context) {
        super(context);
    }

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing null stops the reports.
     */
    public void setOnkeyboarddStateListener(onKeyboardsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) is skipped. So is any change of width, such as a
        // rotation, so that it is not taken for the keyboard.
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        // For showing, the shrink is measured against the old height. For example, 1000 to 600
        // loses 400, which is over 200, so SHOW is reported. For hiding, the growth is measured
        // against the new height: 600 to 1000 gains 400, which is over 200, so HIDE is reported. A
        // change such as 1000 to 900 reports nothing.
        if (oldh - h > oldh / 5) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > h / 5) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
