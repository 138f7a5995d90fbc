/*
 * A RelativeLayout that takes every touch for itself while menuOpen is set, so its children get
 * none of them.
 */
package duia.com.ssx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The home content beside the sliding menu. While the menu is open it keeps touches from its
 * children, so a tap on the content reaches this view's own click listener (which closes the menu).
 */
public class SlidingRelativeLayout extends RelativeLayout {

    /**
     * Set by code outside this class as the menu opens and closes; it is read on every touch.
     */
    public boolean menuOpen;

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return menuOpen || super.onInterceptTouchEvent(ev);
    }
}
