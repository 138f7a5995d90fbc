/*
 * Keeps at most two item views stacked in the frame: the one on screen and a hidden one that is
 * bound to the next item just before it slides in. A runnable that posts itself again drives the
 * turns while running, and build resets both views and the position whenever the adapter is set or
 * reports a change.
 */
package com.evdanix.app.pthcore.activity.vip.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows its adapter's items one at a time; once started, the next item slides up into place every
 * four seconds, back to the first after the last. A change of the adapter's data starts again from
 * the first item.
 */
public class VerticalBannerView extends FrameLayout implements BannerAdapter.DataObserver {

    private static final long GAP = 4000L;
    private static final long SLIDE = 500L;

    @SuppressWarnings("rawtypes")
    private BannerAdapter adapter;
    private View shown;
    private View waiting;
    private int position;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Posts itself again, so the turns go on until stop removes it.
            postDelayed(this, GAP);
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setObserver(this);
        build();
    }

    public void start() {
        // There is nothing to rotate with fewer than two items, and the running flag keeps a
        // second start from queueing a second timer.
        if (adapter != null && adapter.getCount() > 1 && !running) {
            running = true;
            postDelayed(next, GAP);
        }
    }

    public void stop() {
        removeCallbacks(next);
        running = false;
    }

    @Override
    public void onChanged() {
        build();
    }

    @SuppressWarnings("unchecked")
    private void build() {
        // Starts over at position 0 with fresh views; a timer that is already running keeps
        // running.
        removeAllViews();
        position = 0;
        shown = null;
        waiting = null;
        if (adapter.getCount() == 0) {
            return;
        }
        shown = adapter.createView(this);
        adapter.bindView(shown, adapter.getItem(0));
        addView(shown, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter.getCount() > 1) {
            waiting = adapter.createView(this);
            // Added after the shown view, so it draws on top once it is made visible.
            waiting.setVisibility(INVISIBLE);
            addView(waiting, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @SuppressWarnings("unchecked")
    private void showNext() {
        if (waiting == null) {
            return;
        }
        // With three items the position goes 1, 2, 0, 1 and so on.
        position = (position + 1) % adapter.getCount();
        adapter.bindView(waiting, adapter.getItem(position));
        final View out = shown;
        waiting.setTranslationY(getHeight());
        waiting.setVisibility(VISIBLE);
        waiting.animate().translationY(0).setDuration(SLIDE).start();
        out.animate().translationY(-getHeight()).setDuration(SLIDE).withEndAction(new Runnable() {
            @Override
            public void run() {
                out.setVisibility(INVISIBLE);
                // Moved back to 0 once hidden, so the view is ready to slide in from the bottom on
                // the next turn.
                out.setTranslationY(0);
            }
        }).start();
        shown = waiting;
        // The two views swap roles, so each build creates only two views.
        waiting = out;
    }
}
