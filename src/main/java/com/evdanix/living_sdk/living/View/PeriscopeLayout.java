/*
 * Adds a coloured dot every 800 ms that drifts up and fades over 2.5 s, then is removed. Two flags
 * drive a Runnable that posts itself again on the view: startPlay sets playing and stopPlay clears
 * it, pausePlay and resumePlay toggle paused, and the Runnable posts again only while playing and
 * not paused. Dots start at the bottom right, shifted sideways to sit centred under the anchor
 * view.
 */
package com.evdanix.living_sdk.living.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The hearts that float up over the live video while the room plays: every 800 ms a heart rises
 * from above the viewer-count badge given to startPlay and fades out. Paused while the network is
 * gone; stopped when the live ends.
 */
public class PeriscopeLayout extends RelativeLayout {

    private static final int[] COLORS = {Color.RED, Color.MAGENTA, Color.YELLOW, Color.CYAN};
    private static final long INTERVAL = 800;

    private final Random random = new Random();
    private View anchor;
    private boolean playing;
    private boolean paused;

    private final Runnable nextHeart = new Runnable() {
        @Override
        public void run() {
            // Checking the flags here ends the chain if a stop or pause lands after a run was
            // posted; not posting again is what ends the loop.
            if (playing && !paused) {
                addHeart();
                postDelayed(this, INTERVAL);
            }
        }
    };

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the hearts above the badge; again while playing only moves them to that badge. */
    public void startPlay(TextView badge, boolean restart) {
        anchor = badge;
        // A repeat call while playing only swaps the anchor so the loop does not run twice;
        // restart true clears the pause and restarts the timer.
        if (playing && !restart) {
            return;
        }
        playing = true;
        paused = false;
        // Removing any pending run first keeps exactly one chain posted.
        removeCallbacks(nextHeart);
        postDelayed(nextHeart, INTERVAL);
    }

    public void stopPlay(TextView badge) {
        playing = false;
        removeCallbacks(nextHeart);
        // Dots still animating are removed at once, so nothing is left on screen after a stop.
        removeAllViews();
    }

    public void pausePlay() {
        paused = true;
        removeCallbacks(nextHeart);
    }

    public void resumePlay() {
        // Resume acts only after a pause during play, so it never starts dots that were stopped or
        // never started.
        if (playing && paused) {
            paused = false;
            postDelayed(nextHeart, INTERVAL);
        }
    }

    private void addHeart() {
        final ImageView heart = new ImageView(getContext());
        ShapeDrawable dot = new ShapeDrawable(new OvalShape());
        dot.getPaint().setColor(COLORS[random.nextInt(COLORS.length)]);
        // 16 dp in pixels, truncated; 48 px at density 3.
        int size = (int) (getResources().getDisplayMetrics().density * 16);
        dot.setIntrinsicWidth(size);
        dot.setIntrinsicHeight(size);
        heart.setImageDrawable(dot);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(heart, lp);
        if (anchor != null) {
            // The dot starts at the right edge, so shifting it by the anchor's centre minus this
            // layout's width, plus half the dot, centres it under the anchor: width 1080, anchor
            // at x 900 and 100 wide, size 48 gives 950 - 1080 + 24 = -106.
            heart.setTranslationX(anchor.getX() + anchor.getWidth() / 2f - getWidth() + size / 2f);
        }
        // Rises by 60% of the layout height while drifting sideways up to two dot sizes either
        // way, since nextFloat minus 0.5 lies in [-0.5, 0.5) and is multiplied by four sizes.
        heart.animate().translationYBy(-getHeight() * 0.6f).translationXBy((random.nextFloat() - 0.5f) * size * 4)
                .alpha(0f).setDuration(2500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing each dot when it ends keeps finished dots from piling up in the
                        // layout.
                        removeView(heart);
                    }
                });
    }
}
