/*
 * Fed by the root layout's size changes. It shares state with the page: isAllowWebViewScrollBy and
 * clickScrennYPos come from the tapped reply line, and isAllowHideReplyEt comes from
 * ClickListener.
 */
package com.evdanix.kj.kjb.activity.topic;

import com.evdanix.kj.kjb.view.OnResizeListener;

/**
 * Tells from the root layout's height (adjustResize) when the soft keyboard comes and goes. When
 * it comes after a reply of the page was tapped, the page scrolls so the tapped line stays above
 * the reply box; when it goes, the reply box closes unless the emoji panel took the keyboard's
 * place.
 */
public class ResizeHandler implements OnResizeListener {

    private final NewsDetailActivity activity;

    public ResizeHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // The first layout (oldh 0) and a turn of the screen (width changes) are no keyboard.
        if (oldh == 0 || w != oldw) {
            return;
        }
        // Height lost since the last layout; it is positive when the keyboard rises.
        int change = oldh - h;
        // Only a change over a quarter of the old height counts as the keyboard; with oldh 1600
        // and h 900, 700 > 400.
        if (change > oldh / 4) {
            activity.isShowKeyBord = true;
            activity.keyboardHeight = change;
            activity.keyboardOldh = oldh;
            if (activity.isAllowWebViewScrollBy) {
                // Cleared at once, so the scroll happens for this keyboard opening only.
                activity.isAllowWebViewScrollBy = false;
                // How far the tapped line sits below the reply box's top. A tap at y 800, with h
                // 900 and a box 150 high, puts the top at 750, so the page scrolls 50.
                final int covered = activity.clickScrennYPos - (h - activity.newsDetailReplyLayout.getHeight());
                if (covered > 0) {
                    activity.webView.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.webView.scrollBy(0, covered);
                        }
                    });
                }
            }
        } else if (-change > h / 4) {
            activity.isShowKeyBord = false;
            if (activity.isAllowHideReplyEt) {
                // Not inside this layout pass: closing changes the layout again.
                activity.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.listener.closeReplyBox();
                    }
                });
            }
        }
    }
}
