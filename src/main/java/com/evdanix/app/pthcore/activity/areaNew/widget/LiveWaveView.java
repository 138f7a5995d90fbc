/*
 * A repeating linear animator runs phase from 0 to 1 every 900 ms and redraws on each step. onDraw
 * turns phase into three bar heights on one sine wave, and detaching the view stops the animator
 * like stop does.
 */
package com.evdanix.app.pthcore.activity.areaNew.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The "live now" mark of a live row: three bars that rise and fall while start() runs, until stop().
 */
public class LiveWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public LiveWaveView(Context context) {
        this(context, null);
    }

    public LiveWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF5A5A"));
    }

    public void start() {
        // Returns early while the animator runs, so a second animator is never stacked on the
        // first.
        if (animator != null && animator.isRunning()) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so it stops redrawing a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fits three bars with gaps of the same width: on a 50 px view each bar is 10 px wide and
        // they start at 0, 20 and 40.
        float barWidth = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            // each bar is a third of a period behind the one before it
            double angle = 2 * Math.PI * (phase + i / 3f);
            // Maps the sine into 0.3 to 1.0 of the height, so a bar never vanishes. At phase 0 the
            // first bar stands at 0.65 of the height and the second near 0.95.
            float level = 0.3f + 0.7f * (float) (0.5 + 0.5 * Math.sin(angle));
            float left = barWidth * 2 * i;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), paint);
        }
    }
}
