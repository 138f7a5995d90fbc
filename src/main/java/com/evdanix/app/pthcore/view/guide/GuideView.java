/*
 * Draws a tinted mask with a rounded hole over the target and places each step's inflated layout
 * around it, all inside the activity's content frame. show works out the target's rectangle
 * relative to that frame, positions the layouts with stepX and stepY as translations, and then
 * attaches itself. dismiss detaches the view and notifies the builder's listener. Touches inside
 * the hole pass through when the builder allows it; all others are consumed.
 */
package com.evdanix.app.pthcore.view.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The shown guide: laid over the activity's content until dismissed. A tap on a step's layout
 * dismisses it when it is cancelable, a tap on the mask when the builder allows it.
 */
@SuppressLint("ViewConstructor")
public class GuideView extends FrameLayout {

    private final GuideBuilder builder;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF highlight = new RectF();
    /**
     * Starts false, so a tap on a step layout does nothing until setCancelable(true) is called.
     */
    private boolean cancelable;

    GuideView(GuideBuilder builder) {
        super(builder.targetView.getContext());
        this.builder = builder;
        setWillNotDraw(false);
        // The CLEAR paint needs an offscreen layer to erase into; the software layer gives it one,
        // so the hole shows the content beneath instead of a blank.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(builder.style == 0 ? Color.WHITE : Color.BLACK);
        maskPaint.setAlpha(builder.maskAlpha);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Lays the guide over the activity's content and places each step beside the target. */
    public void show(Activity activity) {
        // With a null activity, or a guide that is already attached, show does nothing, so a
        // second call adds no duplicate steps.
        if (activity == null || getParent() != null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        Rect target = new Rect();
        // The target's visible rectangle is shifted by the content frame's on-screen origin so it
        // is expressed in this view's coordinates, since this view fills that frame. For example,
        // a target at (40, 300) with content at (0, 72) gives (40, 228).
        builder.targetView.getGlobalVisibleRect(target);
        int[] origin = new int[2];
        content.getLocationOnScreen(origin);
        target.offset(-origin[0], -origin[1]);
        highlight.set(target);
        for (GuideOptions step : builder.steps) {
            View layout = LayoutInflater.from(getContext()).inflate(step.layoutRes, this, false);
            // Measured without constraints before attaching, because stepX and stepY need its
            // natural width and height for left, top, right-aligned and centred placement.
            layout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            // Placed by translation from the top-left corner, because its layout params carry no
            // gravity or margins.
            layout.setTranslationX(stepX(step, target, layout.getMeasuredWidth()));
            layout.setTranslationY(stepY(step, target, layout.getMeasuredHeight()));
            layout.setOnClickListener(v -> {
                if (cancelable) {
                    dismiss();
                }
            });
            addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Fires once per show, after every step is attached, not once per step.
        if (builder.listener != null) {
            builder.listener.onStepShown();
        }
    }

    public void dismiss() {
        // A null parent means the guide was never shown or is already dismissed, so onDismiss
        // fires at most once per show.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        parent.removeView(this);
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    /**
     * Left places the layout's right edge on the target's left, and right starts it at the
     * target's right. Above or below, the gravity decides, resolved left to right so START means
     * LEFT and anything unmatched aligns left. For example, a target spanning 100..300 with width
     * 80 and CENTER_HORIZONTAL gives 200 - 40 = 160, plus offsetX.
     */
    private static int stepX(GuideOptions step, Rect target, int width) {
        int x;
        switch (step.position) {
            case GuideOptions.POSITION_LEFT:
                x = target.left - width;
                break;
            case GuideOptions.POSITION_RIGHT:
                x = target.right;
                break;
            default:
                int h = Gravity.getAbsoluteGravity(step.gravity, LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
                x = h == Gravity.RIGHT ? target.right - width
                        : h == Gravity.CENTER_HORIZONTAL ? target.centerX() - width / 2 : target.left;
        }
        return x + step.offsetX;
    }

    /**
     * Top places the layout's bottom edge on the target's top: a target top of 500 and a height of
     * 120 give 380. Beside the target, the gravity's vertical bits decide; the default
     * Gravity.START has none, so the top edges align.
     */
    private static int stepY(GuideOptions step, Rect target, int height) {
        int y;
        switch (step.position) {
            case GuideOptions.POSITION_TOP:
                y = target.top - height;
                break;
            case GuideOptions.POSITION_BOTTOM:
                y = target.bottom;
                break;
            default:
                int v = step.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                y = v == Gravity.BOTTOM ? target.bottom - height
                        : v == Gravity.CENTER_VERTICAL ? target.centerY() - height / 2 : target.top;
        }
        return y + step.offsetY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask covers the whole view before the hole is erased. highlightShape is scaled from
        // dp, so 8 at density 3 gives 24 px corners.
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        float radius = builder.highlightShape * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(highlight, radius, radius, clearPaint);
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getX and getY are local to this view, the same frame that highlight was computed in.
        if (builder.clickThrough && highlight.contains(event.getX(), event.getY())) {
            // left to the views under the clear area
            return false;
        }
        // Every other touch is consumed, so the content under the mask never receives it;
        // dismissal waits for ACTION_UP so the whole gesture is swallowed first.
        if (event.getAction() == MotionEvent.ACTION_UP && builder.cancelableOnTouchOutside) {
            dismiss();
        }
        return true;
    }
}
