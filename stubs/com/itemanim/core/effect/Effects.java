/*
 * Stand-in for an item-animation library (not identified, not served): the effects a group's
 * children are animated with - prepare hides them, reveal fades them in, each over the duration
 * in ms.
 */
package com.itemanim.core.effect;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

public class Effects {

    /** Animates one child, after the given delay. */
    public interface Effect {
        void apply(View child, long delay);
    }

    public static Effect prepare(ViewGroup group, int duration) {
        return (child, delay) -> fade(child, 0f, delay, duration);
    }

    public static Effect reveal(ViewGroup group, int duration) {
        return (child, delay) -> fade(child, 1f, delay, duration);
    }

    private static void fade(View child, float alpha, long delay, int duration) {
        if (duration <= 0 && delay <= 0) {
            child.setAlpha(alpha);
            return;
        }
        ViewPropertyAnimator animator = child.animate().alpha(alpha).setStartDelay(delay).setDuration(duration);
        animator.start();
    }
}
