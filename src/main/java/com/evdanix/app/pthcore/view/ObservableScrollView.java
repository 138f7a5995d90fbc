/*
 * Forwards every scroll change to one listener and keeps a two-value state. Any change sets the
 * state to 1 and restarts a 100 ms timer, whose end sets it back to 0. The state callback fires
 * only when the value actually changes.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A scroll view that reports its scrolling: each move (whether the top is scrolled out of sight,
 * by how much, and the step) and its state, 1 while it moves and 0 once it has stood still for
 * a moment.
 */
public class ObservableScrollView extends NestedScrollView {

    public interface ScrollListener {
        void onScrolled(ObservableScrollView scrollView, boolean isTopHidden, int hiddenTop, int dx, int dy, int dyConsumed);

        void onScrollStateChanged(ObservableScrollView scrollView, int newState);
    }

    private static final long IDLE_DELAY = 100;

    private ScrollListener listener;
    /**
     * Starts at 0, so the first scroll reports 1.
     */
    private int state = 0;
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            setState(0);
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One listener only: a new call replaces the old one, and null stops all reports.
     */
    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // isTopHidden is true at any offset above 0; dy and dyConsumed get the same
            // difference, e.g. a move from 120 to 150 gives 30 for both.
            listener.onScrolled(this, t > 0, t, l - oldl, t - oldt, t - oldt);
        }
        setState(1);
        // Removing the pending check first means only the latest change's timer runs, so 0 comes
        // 100 ms after the last change.
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY);
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onScrollStateChanged(this, newState);
            }
        }
    }
}
