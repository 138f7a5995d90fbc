/*
 * Infers keyboard visibility from changes in this layout's own height and reports them to one
 * listener as KEYBOARD_STATE_SHOW or KEYBOARD_STATE_HIDE. It only sees the keyboard when the
 * window is resized for it, since otherwise the height does not change.
 */
package com.evdanix.living_sdk.living.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that tells its listener when the soft keyboard opens or closes, judged from its own
 * height: the window shrinks by more than a fifth when the keyboard comes up and grows back when
 * it goes.
 */
public class InputMethodLayout extends RelativeLayout {

    public static final int KEYBOARD_STATE_SHOW = 1;
    public static final int KEYBOARD_STATE_HIDE = 0;

    public interface onKeyboardsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    private onKeyboardsChangeListener listener;

    public InputMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnkeyboarddStateListener(onKeyboardsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width changes such as rotation are not taken as
        // keyboard events.
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        // Shrinking by more than a fifth of the old height means shown: 2000 to 1200 drops 800,
        // which is over 400.
        if (oldh - h > oldh / 5) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);
        } else if (h - oldh > h / 5) {
            listener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);
        }
    }
}
