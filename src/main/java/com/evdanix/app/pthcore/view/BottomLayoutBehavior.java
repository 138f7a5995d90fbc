/*
 * Slides a bottom bar in and out of a CoordinatorLayout according to how far a ViewPager inside a
 * NestedScrollView has scrolled. layoutDependsOn records the bar and looks up the pager. Each
 * nested scroll calls checkScrollPosition, which sets the shared visibilityState and decides
 * whether the bar should show, and toggleBottomLayout then runs a 200 ms translationY animation.
 * visibilityState also drives onLayoutChild, which parks the bar below the parent while inactive
 * and at the parent's bottom edge otherwise. The behavior stays inactive until setScrollFactor
 * supplies a value other than -1.
 */
package com.evdanix.app.pthcore.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.app.pthcore.R;

/**
 * 底部操作栏 显示、隐藏 行为
 */
public class BottomLayoutBehavior extends CoordinatorLayout.Behavior {

    /**
     * Three phases of the bar: not yet active and laid out off-screen, active but translated out
     * of view, and active and shown.
     */
    public enum BottomState {
        INACTIVE_HIDDEN(0), ACTIVE_HIDDEN(1), ACTIVE_VISIBLE(2);
        private int value;

        BottomState(int value) {
            this.value = value;
        }

        public void getState() {

        }

        public int getValue() {
            return value;
        }

        @Override
        public String toString() {
            return "STATE{" +
                    "value=" + value +
                    '}';
        }
    }

    /**
     * Written by checkScrollPosition and read by onNestedScroll and onLayoutChild, so it decides
     * both the layout offset and whether animations run.
     */
    private BottomState visibilityState = BottomState.INACTIVE_HIDDEN;
    /**
     * Set in layoutDependsOn; the animation methods use it and assume it is non-null by the time
     * nested scrolls arrive.
     */
    private View bottomLayout;

    /**
     * Found by id inside the NestedScrollView dependency; its window position decides visibility.
     */
    private ViewPager viewPager;

    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     * Recomputed on every layout pass; childOffset is how far the bar is pushed down from its
     * default position.
     */
    private int parentHeight;
    private int childOffset;

    /**
     * 缩放系数, -1 表示行为未初始化
     */
    private int scrollFactor = -1;
    /**
     * 滑动偏移量 (单位: px)
     */
    private int scrollOffset = 0;


    public BottomLayoutBehavior() {
    }

    public BottomLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置垂直方向的滑动偏移量
     */
    public void setScrollOffset(int offset) {
        this.scrollOffset = offset;
    }


    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // Records the bar for whichever dependency is checked, so it is available to the animation
        // helpers.
        bottomLayout = child;

        if (dependency instanceof NestedScrollView) {
            viewPager = dependency.findViewById(R.id.vp_card);

            return true;
        }
        return false;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        BottomState previousState = visibilityState;
        boolean scrollVisible = checkScrollPosition(viewPager);
        // Only on the first switch out of INACTIVE_HIDDEN is the bar moved from below the parent
        // to the bottom edge.
        if (previousState == BottomState.INACTIVE_HIDDEN && visibilityState != BottomState.INACTIVE_HIDDEN) {
            // Lays the bar out again at the bottom edge, kept off-screen by translation until shown.
            child.setTranslationY(child.getHeight());
            child.requestLayout();
        }

        if (visibilityState != BottomState.INACTIVE_HIDDEN) {
            // checkScrollPosition returns true for ACTIVE_HIDDEN, so the result is inverted to get
            // whether the bar should be shown.
            toggleBottomLayout(!scrollVisible);
        }
    }

    private void toggleBottomLayout(boolean shown) {

        // Acts only when fully hidden or fully shown, so an animation already under way is not
        // restarted on every scroll event.
        if (shown && bottomLayout.getTranslationY() >= bottomLayout.getHeight()) {
            showBottomLayout();

        } else if (!shown && bottomLayout.getTranslationY() <= 0) {
            hideBottomLayout();
        }
    }

    /**
     * 开启底部显示动画
     */
    private void showBottomLayout() {

        bottomLayout.setVisibility(View.VISIBLE);

        // 恢复隐藏时的Y轴位置
        float fromY;
        // When a hide is still running, its current value becomes the show's end value rather than
        // 0.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            fromY = (float) hideAnimator.getAnimatedValue();
            hideAnimator.cancel();
        } else {
            fromY = 0;
        }

        showAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 1.0f * bottomLayout.getHeight(), fromY);
        if (!showAnimator.isRunning()) {
            showAnimator.setDuration(200);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.start();
        }
    }

    /**
     * 开启底部隐藏动画
     */
    private void hideBottomLayout() {

        // 恢复显示时的Y轴位置
        float fromY;
        if (showAnimator != null && showAnimator.isRunning()) {
            fromY = (float) showAnimator.getAnimatedValue();
            showAnimator.cancel();
        } else {
            fromY = 0;
        }

        // Moves the bar down by its own height, so it ends just below the parent's bottom edge.
        hideAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", fromY, 1.0f * bottomLayout.getHeight());
        if (!hideAnimator.isRunning()) {
            hideAnimator.setDuration(200);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.start();
        }
    }


    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    /**
     * Any value other than -1 activates the behavior on the next nested scroll.
     */
    public void setScrollFactor(int scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    private boolean checkScrollPosition(View viewPager) {
        Point point = new Point();
        int[] location = new int[2];

        viewPager.getLocationInWindow(location);
        point.y = location[1];

        float dpHeight = viewPager.getContext().getResources().getDisplayMetrics().density;
        // Converts 60 dp to pixels with rounding; at density 2 this gives (int)(120 + 0.5) = 120
        // px.
        int tabHeight = (int) (60 * dpHeight + 0.5f);
        viewPager.getLocationOnScreen(location);

        if (scrollFactor == -1) {
            //行为未初始化
            visibilityState = BottomState.INACTIVE_HIDDEN;
            return false;
        }

        // Example: tabHeight 120, scrollFactor 3, scrollOffset 100 and the pager top at y = -300
        // give -300 + 360 - 100 = -40, so the bar becomes visible; with the pager top at y = 0 the
        // sum is 260 and the bar stays hidden.
        if (point.y + tabHeight * scrollFactor - scrollOffset > 0) {
            visibilityState = BottomState.ACTIVE_HIDDEN;
            return true;
        } else {
            visibilityState = BottomState.ACTIVE_VISIBLE;
            return false;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        // Accepts every nested scroll on any axis so onNestedScroll keeps being delivered.
        return true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }

        parentHeight = parent.getHeight();
        if (visibilityState == BottomState.INACTIVE_HIDDEN) {
            // A full parent height pushes the bar's top to the parent's bottom edge, keeping it
            // out of view.
            childOffset = parentHeight;
        } else {
            // Aligns the bar's bottom with the parent's; clamped at 0 when the bar is taller than
            // the parent.
            childOffset = Math.max(0, parentHeight - child.getHeight());
        }

        // Lets CoordinatorLayout place the child normally first; the offset below then shifts it,
        // and returning true stops the default layout from running again.
        parent.onLayoutChild(child, layoutDirection);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            childOffset = childOffset - getStatusBarHeight(parent.getContext());
        }
        ViewCompat.offsetTopAndBottom(child, childOffset);

        return true;
    }

    protected int getStatusBarHeight(Context context) {
        int resources = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is absent, so the height falls back to 0.
        return resources > 0 ? context.getResources().getDimensionPixelSize(resources) : 0;
    }


}
