/*
 * RelativeLayout that clips everything it draws, children included, to a rectangle whose rounded
 * corners are chosen by roundMode. init switches the view to a software layer, gives it a
 * transparent background if it has none, and sets a 30 px radius. draw rebuilds the clip path
 * through updatePath when needed and draws inside the clip, while a roundMode of 0 draws without
 * clipping.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRectLayout extends RelativeLayout {

    /**
     * Selects the rounded corners: 0b0001 all four, 0b0010 left side, 0b0011 top, 0b0100 right
     * side, 0b0101 bottom, 0b0110 top-left and bottom-right. Any other nonzero value leaves the
     * path empty, so the clip hides all content.
     */
    private int roundMode = 0b0110;
    /**
     * In pixels, used as both the x and y radius.
     */
    private int cornerRadius;
    /**
     * Size and radius the path was last built for, so updatePath can skip rebuilding.
     */
    private int lastWidth;
    private int lastHeight;
    private int lastRadius;
    private Path clipPath;

    public RoundRectLayout(Context context) {
        super(context);
        init();
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        if (getBackground() == null) {
            setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(30);
    }

    /**
     * Neither setter invalidates the view, so the change appears at the next draw.
     */
    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }

    public void setCornerRadius(int corner) {
        this.cornerRadius = corner;
    }

    private void updatePath() {
        // roundMode is not part of this check, so a new mode changes the path only once the size
        // or radius also differs.
        if(getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == cornerRadius) {
            return;
        }
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = cornerRadius;

        clipPath.reset();
        switch (roundMode) {
            case 0b0001:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case 0b0010:
                // Radii are given as x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, in that order.
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius},
                        Path.Direction.CW);
                break;
            case 0b0011:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0},
                        Path.Direction.CW);
                break;
            case 0b0100:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0},
                        Path.Direction.CW);
                break;
            case 0b0101:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius},
                        Path.Direction.CW);
                break;
            case 0b0110:
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0},
                        Path.Direction.CW);
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Adds the anti-alias and bitmap-filter flags to every paint drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (roundMode != 0b0000) {
            // save and restoreToCount limit the clip to this view's drawing, so whatever is drawn
            // later on the canvas is not clipped.
            int state = canvas.save();
            updatePath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(state);
        } else {
            super.draw(canvas);
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

}
