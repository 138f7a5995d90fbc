/*
 * ViewPager for practice cards that can ignore swipes, animates page changes over a fixed
 * duration, and draws neighboring pages as a rotating, fading card stack. init runs from each
 * constructor: it installs CardPageTransformer, then uses reflection on the private mScroller
 * field to swap the pager's scroller for a SpeedScroller using scrollDuration. If the reflection
 * fails, the stack trace is printed and the stock scroller stays.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class PractiseCardViewPager extends ViewPager {
    /**
     * Read only in init, so changing it affects only pagers built afterwards.
     */
    public static int scrollDuration = 500;
    private boolean noScroll = false;
    private SpeedScroller scroller;

    public PractiseCardViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public PractiseCardViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    /**
     * While noScroll is set, neither touch method consumes or intercepts events, so swipes don't
     * change pages and touches reach the children; setCurrentItem calls still move pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }

    private void init() {
        // The transformer reads getOffscreenPageLimit when it is built here, so it keeps the limit
        // from construction time.
        setPageTransformer(true, new CardPageTransformer(this));
        //设置不绘制
        setWillNotDraw(true);
        //设置子类的焦点
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        //获取焦点
        setFocusable(true);
        Context context = getContext();
        scroller = new SpeedScroller(context, new AccelerateDecelerateInterpolator());
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            //设置是否允许访问权限
            mScroller.setAccessible(true);
            //给mscroller重新赋值
            mScroller.set(PractiseCardViewPager.this, scroller);
            //设置滚动自定义时长
            scroller.setDuration(scrollDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class SpeedScroller extends Scroller {
        /**
         * Stays 0 until setDuration is called.
         */
        private int duration;

        public SpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        //设置滚动的时长
        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * Both overloads ignore any requested duration and use the stored one, so each scroll
         * started through this scroller takes the same time.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            //使用设置的时长
            super.startScroll(startX, startY, dx, dy, duration);

        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);

        }
    }

    class CardPageTransformer implements ViewPager.PageTransformer  {


        private int offscreenLimit;
        private ViewPager viewPager;

        public CardPageTransformer(ViewPager viewPager) {

            this.viewPager = viewPager;
            this.offscreenLimit = viewPager.getOffscreenPageLimit();


        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // A page leaving to the left, position between -1 and 0, rotates 30 degrees per unit
            // and fades: at -0.5 it is rotated -15 degrees with alpha 0.5.
            if (position > -1 && position < 0) {
                //当前default加载的时候, 0只有当前CurrentItem是的时候, 并且只执行正滑向左滑的时候0到-1
                //默认角度30
                //透明度默认是0从1到0
                page.setRotation(30 * position);
                page.setAlpha(1 + position);
            } else if (position > offscreenLimit - 1) {
                page.setAlpha((float) (1 - position + Math.floor(position)));

            } else {
                page.setRotation(0);
                page.setAlpha(1);

            }

            //这就是看不到的
            if (position >= offscreenLimit || position <= -1) {
                page.setVisibility(View.INVISIBLE);
            } else {
                page.setVisibility(View.VISIBLE);
            }


        }

    }
}
