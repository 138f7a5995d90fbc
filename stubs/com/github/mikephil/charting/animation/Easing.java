/*
 * Stand-in for PhilJay's MPAndroidChart 3.1 (served only by JitPack): easing curves of the chart's
 * animations.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    /**
     * Unlike the library's, it does not extend TimeInterpolator.
     */
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
