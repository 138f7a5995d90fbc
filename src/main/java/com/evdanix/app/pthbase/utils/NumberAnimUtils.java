/*
 * Animates the number shown in a text view from zero to a target value.
 */
package com.evdanix.app.pthbase.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number up in a text view.
 */
public class NumberAnimUtils {

    /** Shows the number counting up from 0 to value over duration milliseconds. */
    public static void animateNumber(final TextView textView, long value, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> textView.setText(String.valueOf(Math.round((Float) a.getAnimatedValue()))));
        // The final value shows at once; the animation's first frame then replaces it with the
        // counting value.
        textView.setText(String.valueOf(value));
        animator.start();
    }
}
