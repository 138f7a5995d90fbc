/*
 * Fades the attached view in as nested content scrolls. Consumed vertical scroll is summed into
 * scrollOffset and mapped to alpha over a 48dp range. The behavior declares a dependency on any
 * SmartRefreshLayout sibling and accepts every nested scroll.
 */
package com.evdanix.app.pthcore.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MockHeaderBehavior extends CoordinatorLayout.Behavior {

    private int headerHeight;
    private int scrollOffset = 0;

    public MockHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // 48dp is converted to pixels with rounding; at density 3.0 this is 144.5, truncated to
        // 144.
        headerHeight = (int) (48*displayMetrics.density+0.5f);

    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof SmartRefreshLayout;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return true;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                               @NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
        scrollOffset +=dyConsumed;
        Log.d("sssss","dy:------>"+dyConsumed);

        if(scrollOffset>=0&&scrollOffset<=headerHeight){
            // Alpha follows offset/headerHeight only while the running sum stays within 0 to
            // headerHeight; for example, 72 of 144 gives 0.5. Outside that range the alpha is left
            // at whatever the last in-range step set.
            child.setAlpha((float) (scrollOffset*1.0/headerHeight));
        }
    }

}
