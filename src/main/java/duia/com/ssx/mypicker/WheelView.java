/*
 * Draws the item texts around the middle of the view, shifted by offset. Touches go through a
 * GestureDetector: drags call scrollBy directly, while flings and taps start the Scroller, and
 * computeScroll feeds its progress into scrollBy as pixel steps measured from lastScrollY.
 * scrollBy moves currentItem each time offset passes half a row and stops at either end, and
 * moveTo tells the listeners. When the finger lifts or the Scroller ends, settle animates offset
 * back to zero so an item sits in the middle.
 */
package duia.com.ssx.mypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item in the middle, between the two lines, is the current
 * one. Dragging or flinging turns the wheel, which then settles on the nearest item; a tap on an
 * item above or below the middle turns the wheel to it. Each change of the current item is told
 * to the listeners added with {@link #addChangingListener(WheelListener)}.
 */
public class WheelView extends View {

    /**
     * Length in ms of the tap and settle animations.
     */
    private static final int SETTLE_MS = 300;

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    /** How far the current item sits below the middle, in px (between -itemHeight/2 and itemHeight/2 once moved). */
    private float offset;
    private final List<WheelListener> changingListeners = new ArrayList<WheelListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 2.2 times the text size: 18sp on a screen where the text becomes 54px gives a row of (int)
     * 118.8 = 118px.
     */
    private final int itemHeight;
    private final int textColor = Color.rgb(0x99, 0x99, 0x99);
    private final int selectedColor = Color.rgb(0x33, 0x33, 0x33);

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * The Scroller position already applied, so each frame of computeScroll passes only the newly
     * covered distance.
     */
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.rgb(0x2E, 0xAF, 0x6E));
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = (int) (textSize * 2.2f);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running animation and keeps the parent, such as a
                // scrolling list, from taking over the gesture.
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old finger y minus the new one, so negating it moves the items
                // with the finger.
                scrollBy(-distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Flings start at 0 with very wide bounds; the wheel is stopped at the ends of the
                // items by scrollBy returning false, not by these bounds.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows between the tap and the middle: a tap 120px below the centre with offset 0
                // and itemHeight 118 gives round(1.02) = 1, and scrolling by -118 brings the next
                // item into the middle. A tap within half a row of the middle gives 0 and does
                // nothing.
                int rows = Math.round((e.getY() - getHeight() / 2f - offset) / itemHeight);
                if (rows != 0) {
                    lastScrollY = 0;
                    scroller.startScroll(0, 0, 0, -rows * itemHeight, SETTLE_MS);
                    invalidate();
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Keeps the current item inside the new items; an empty adapter gives 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        // A new adapter starts centred, with any running animation dropped.
        offset = 0;
        scroller.forceFinished(true);
        invalidate();
    }

    /** How many rows the wheel is tall when its height is not fixed by the layout. */
    public void setVisibleItems(int count) {
        // At least one row high.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void addChangingListener(WheelListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the wheel to the item at once (kept within the items when there is an adapter). */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count > 0) {
            // The index is clamped only when there are items; without an adapter it is stored as
            // given.
            index = Math.max(0, Math.min(index, count - 1));
        }
        // The scroller is stopped first so that computeScroll does not move the wheel away from
        // the new item.
        scroller.forceFinished(true);
        offset = 0;
        moveTo(index);
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void moveTo(int index) {
        // Setting the same index again tells no listener.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Works on a copy, so a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (WheelListener listener : new ArrayList<WheelListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Turns the wheel by dy px (positive: the items move down). Returns false when an end of the
     * items stopped it.
     */
    private boolean scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        offset += dy;
        int index = currentItem;
        // Example with itemHeight 100, currentItem 3 and offset 40: dy 80 makes offset 120, which
        // is over 50, so the index becomes 2 and offset 20. A large dy steps through several rows
        // in one call.
        while (offset > itemHeight / 2f && index > 0) {
            index--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && index < count - 1) {
            index++;
            offset += itemHeight;
        }
        boolean free = true;
        // At the first or last item the wheel cannot go further: offset is zeroed and false is
        // returned, which makes computeScroll stop a running fling.
        if ((index == 0 && offset > 0) || (index == count - 1 && offset < 0)) {
            offset = 0;
            free = false;
        }
        moveTo(index);
        return free;
    }

    /** Settles the wheel on the current item. */
    private void settle() {
        // Animates by -offset rounded to whole pixels, so an offset of 30.6 animates by -31.
        int distance = Math.round(-offset);
        if (distance == 0) {
            // Less than half a pixel left is cleared at once without an animation.
            offset = 0;
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SETTLE_MS);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The step is the distance covered since the last frame; scrollBy decides which item
            // that lands on.
            boolean free = scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (!free) {
                scroller.forceFinished(true);
            }
            // When a fling, tap or settle animation ends, settle runs. After a settle animation it
            // finds distance 0 and only clears the leftover fraction, so the two do not call each
            // other endlessly.
            if (scroller.isFinished()) {
                settle();
            }
            // Asks for the next frame for as long as computeScrollOffset reports movement.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // A disabled or empty wheel takes no touches, so they reach the views below it.
            return false;
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Settles on lift only if no fling was started; a fling is settled by computeScroll when
        // it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height this asks for visibleItems rows plus padding, for example 5 × 118
        // = 590px.
        int wanted = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wanted, heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int count = getItemsCount();
        // Rows drawn on each side of the middle, with one extra for the rows cut off at the edges:
        // a height of 590 and rows of 118 give 590 / 118 / 2 + 1 = 3, so seven rows are drawn.
        int half = getHeight() / itemHeight / 2 + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the text's glyph box is centred on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            float distance = Math.abs(y - centerY) / itemHeight;
            // Text within half a row of the middle takes selectedColor. setColor also resets the
            // alpha, so setAlpha has to come after it.
            textPaint.setColor(distance < 0.5f ? selectedColor : textColor);
            // Fades with distance from the middle, never below 25%: with half 3 and distance 2 the
            // alpha is 255 × (1 − 2/4) = 127.
            textPaint.setAlpha((int) (255 * Math.max(0.25f, 1f - distance / (half + 1))));
            canvas.drawText(adapter.getItemText(index).toString(), centerX, y + baseline, textPaint);
        }
        // The two lines frame the middle row, half a row above and half a row below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
