/*
 * A ViewPager whose page transformer shrinks each page by its distance from the centre while the
 * user swipes.
 */
package duia.com.ssx.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** The interview videos' pager: a ViewPager whose pages move with a {@link TransitionEffect}. */
public class InterVViewPager extends ViewPager {

    /** Scale of a page one whole page away from the centre. */
    private static final float MIN_SCALE = 0.85f;

    public InterVViewPager(Context context) {
        super(context);
    }

    public InterVViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        // false keeps the normal child drawing order.
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Linear between 1 at the centre and MIN_SCALE one page away, e.g. position 0.5
                // gives 1 − 0.5 × 0.15 = 0.925. Any position of 1 or more is held at 0.85.
                float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }
}
