/*
 * Shows a drawable through a Matrix. Each measure pass fits and centres the image, single-finger
 * drags pan it and zoom scales it, and after a pan or zoom the translation is pulled back so the
 * image stays within the view. onTouchEvent feeds a ScaleGestureDetector and a double-tap
 * GestureDetector, then in the DRAG state passes each move to translateBy, which pans and calls
 * fixTranslation to clamp. These methods share matrix, currentScale, lastPoint and lastTranslateX.
 * resetToFit must run once the view size and drawable are known. When a horizontal drag would push
 * past the image's edge, the move is refused and the parent may intercept touches, so an enclosing
 * view can take over the gesture.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ZoomableImageView extends ImageView implements GestureDetector.OnGestureListener {

    /**
     * Upper bound for currentScale. Like minScale, it is a multiple of the fit-to-view scale set
     * by resetToFit, not of the drawable's own pixels.
     */
    float maxScale = 3.0f;

    // pointer tracking
    private PointF lastPoint = new PointF();
    /**
     * Scratch buffer for Matrix.getValues, shared by canTranslate and fixTranslation; each call
     * overwrites it before reading.
     */
    private float[] matrixValues = new float[9];
    /**
     * Zoom relative to the fitted image: resetToFit sets it to 1 while the matrix already holds
     * the fit scale, so contentWidth * currentScale is the width on screen.
     */
    private float currentScale = 1.0f;

    private float minScale = 1.0f;
    Matrix matrix;

    // gesture detection
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    boolean enabled = true;

    // zoom parameters
    private float contentWidth;
    /**
     * Together with contentWidth, the image's on-screen size at currentScale 1, as computed by
     * resetToFit; the clamping code compares these, times currentScale, against the view size.
     */
    private float contentHeight;

    private int viewWidth;
    private int viewHeight;

    /**
     * Horizontal step of the latest accepted pan. fixTranslation checks whether its own correction
     * cancels this step to decide whether the parent may intercept.
     */
    private float lastTranslateX;
    // mode control
    TouchState touchState;
    private GestureDetector doubleTapDetector;

    NarrowCallback zoomListener;

    private SimpleDateFormat dateFormat;
    private String timestamp;


    /**
     * Each constructor runs setUp and then builds the detector that onTouchEvent feeds alongside
     * the scale detector, with a DoubleTapHandler as its double-tap listener.
     */
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        timestamp = dateFormat.format(new Date());

        // 双击缩放的点击监听
        doubleTapDetector = new GestureDetector(new GestureHandler(this));
        doubleTapDetector.setIsLongpressEnabled(true);
        doubleTapDetector.setOnDoubleTapListener(new DoubleTapHandler(this));
    }




    public ZoomableImageView(Context context) {
        super(context);
        setUp(context);

        doubleTapDetector = new GestureDetector(new GestureHandler(this));
        doubleTapDetector.setIsLongpressEnabled(true);
        doubleTapDetector.setOnDoubleTapListener(new DoubleTapHandler(this));
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context);

        doubleTapDetector = new GestureDetector(new GestureHandler(this));
        doubleTapDetector.setIsLongpressEnabled(true);
        doubleTapDetector.setOnDoubleTapListener(new DoubleTapHandler(this));
    }

    /**
     * Scales by scaleFactor but keeps currentScale within [minScale, maxScale], shrinking the
     * factor to land on the bound: at 2.5 with factor 1.5 the product 3.75 exceeds 3, so
     * currentScale becomes 3 and the matrix scales by 3 / 2.5 = 1.2. While the scaled image fits
     * the view on either axis, it scales around the view centre instead of the focus point.
     * fixTranslation then pulls the translation back into bounds.
     */
    final void zoom(float xc, float yc, float scaleFactor) {
        float origScale = currentScale;
        currentScale *= scaleFactor;

        if (currentScale > maxScale) {
            currentScale = maxScale;
            scaleFactor = maxScale / origScale;
        } else if (currentScale < minScale) {
            currentScale = minScale;
            scaleFactor = minScale / origScale;
        }

        if (fitsInView()) {
            matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2.0f, viewHeight / 2.0f);
        } else {
            matrix.postScale(scaleFactor, scaleFactor, xc, yc);
        }
        fixTranslation();
    }

    /**
     * Pans by the finger's movement since lastPoint, with each axis zeroed where the scaled image
     * fits the view. Returns false without touching the matrix when clamping would undo the
     * horizontal move, such as dragging right while the image's left edge already sits at the
     * view's left edge. A move whose horizontal part is zero and in range is refused too, so while
     * the image is no wider than the view no drag pans it.
     */
    private boolean translateBy(PointF v) {
        if (canTranslate(v)) {
            return false;
        }
        float dx = axisDelta(v.x - lastPoint.x, viewWidth, contentWidth * currentScale);
        float dy = axisDelta(v.y - lastPoint.y, viewHeight, contentHeight * currentScale);
        lastTranslateX = dx;
        matrix.postTranslate(dx, dy);
        fixTranslation();
        return true;
    }

    /**
     * Returns the correction that brings translation dv back into the allowed range, or 0 when it
     * is already inside. The range is [0, vs - vi] when content vi is no larger than view vs, and
     * [vs - vi, 0] when it is larger, so no gap shows at either edge. Example: view 1000, content
     * 1500, range [-500, 0]; dv 100 gives -100 and dv -600 gives 100.
     */
    private float clampDelta(float dv, float vs, float vi) {
        float minDelta, maxDelta;
        if (vi <= vs) {
            minDelta = 0;
            maxDelta = vs - vi;
        } else {
            minDelta = vs - vi;
            maxDelta = 0;
        }

        if (dv < minDelta) {
            dv = minDelta - dv;
        } else if (dv > maxDelta) {
            dv = maxDelta - dv;
        } else {
            dv = 0;
        }
        return dv;
    }

    // true when the horizontal move would be fully cancelled by clamping
    private boolean canTranslate(PointF v) {
        // Works on a copy so the trial move leaves the real matrix untouched; only the x
        // correction enters the test.
        Matrix copy = new Matrix();
        copy.set(matrix);
        float dx = axisDelta(v.x - lastPoint.x, viewWidth, contentWidth * currentScale);
        float dy = axisDelta(v.y - lastPoint.y, viewHeight, contentHeight * currentScale);
        copy.postTranslate(dx, dy);
        copy.getValues(matrixValues);
        return clampDelta(matrixValues[2], viewWidth, contentWidth * currentScale) + dx == 0;
    }

    /**
     * Movement along an axis counts only when the scaled content is larger than the view on that
     * axis.
     */
    private float axisDelta(float delta, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : delta;
    }

    private void disallowParentIntercept() {
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void allowParentIntercept() {
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Applies clampDelta's correction on both axes. If the correction exactly cancels the last pan
     * step, the image was already at its horizontal edge, so interception is handed back to the
     * parent; otherwise the view keeps the gesture. lastTranslateX changes only in translateBy, so
     * after a zoom the test uses the previous pan's step.
     */
    private void fixTranslation() {
        matrix.getValues(matrixValues);
        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];
        float dx = clampDelta(x, viewWidth, contentWidth * currentScale);
        float dy = clampDelta(y, viewHeight, contentHeight * currentScale);
        if (lastTranslateX + dx == 0) {
            allowParentIntercept();
        } else {
            disallowParentIntercept();
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * Guards resetToFit, which divides by the intrinsic size.
     */
    final boolean hasImage() {
        return (getDrawable() != null
                && getDrawable().getIntrinsicWidth() != 0
                && getDrawable().getIntrinsicHeight() != 0);
    }

    /**
     * True when the scaled image is no wider or no taller than the view; either one suffices.
     */
    private boolean fitsInView() {
        return contentWidth * currentScale <= viewWidth
                || contentHeight * currentScale <= viewHeight;
    }

    /**
     * Fit-centre scale: taking the smaller ratio makes the whole drawable fit. A 2000 x 1000
     * drawable in a 1080 x 1920 view gives min(0.54, 1.92) = 0.54.
     */
    private float getScaleForDrawable() {
        float scaleX = (float) viewWidth / getDrawable().getIntrinsicWidth();
        float scaleY = (float) viewHeight / getDrawable().getIntrinsicHeight();
        return Math.min(scaleX, scaleY);
    }

    final boolean isZoomed() {
        return currentScale != 1.0f;
    }

    /**
     * Shared by all three constructors. The MATRIX scale type is what makes the matrix passed to
     * setImageMatrix govern drawing.
     */
    private void setUp(Context context) {
        super.setClickable(false);
        matrix = new Matrix();
        touchState = TouchState.INIT;

        scaleDetector = new ScaleGestureDetector(context, new ScaleHandler(this));
        gestureDetector = new GestureDetector(context, new GestureHandler(this));

        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Continuing the 0.54 example, the drawn size is 1080 x 540 and the margins are 0 horizontally
     * and 690 vertically. contentWidth and contentHeight become 1080 and 540. Needs a drawable and
     * a measured view; onMeasure checks hasImage first.
     */
    public void resetToFit() {
        float scale = getScaleForDrawable();
        matrix.setScale(scale, scale);
        float vertMargin = viewHeight - (scale * getDrawable().getIntrinsicHeight());
        float horiMargin = viewWidth - (scale * getDrawable().getIntrinsicWidth());
        vertMargin /= 2f;
        horiMargin /= 2f;
        matrix.postTranslate(horiMargin, vertMargin);
        contentWidth = viewWidth - 2 * horiMargin;
        contentHeight = viewHeight - 2 * vertMargin;
        setImageMatrix(matrix);

        currentScale = 1.0f;
        touchState = TouchState.INIT;
    }

    public void releaseResources() {

    }

    public float getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Returns true for every down event; onFling, onScroll and onSingleTapUp likewise only log and
     * return true.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float v, float v2) {
        Log.v("test", "onFling " + downEvent.getX() + " " + moveEvent.getX());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Every measure pass refits the image, which discards any zoom or pan in progress.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        if (hasImage()) {
            resetToFit();
        }
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float v, float v2) {
        Log.v("test", "onScroll " + downEvent.getX() + " " + moveEvent.getX());
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.v("test", "onSingleTapUp");

        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // SHOULD BE ALWAYS HANDLED
        scaleDetector.onTouchEvent(event);
        doubleTapDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The drag origin; later moves measure from it.
                lastPoint.set(curr);
                touchState = TouchState.DRAG;
                // user tries to drag
                disallowParentIntercept();

                break;
            case MotionEvent.ACTION_UP:
                touchState = TouchState.INIT;
                allowParentIntercept();
                Log.i("MotionEvent", "ACTION_UP");

                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger ends the drag, so the finger left after a pinch does not pan
                // until the next ACTION_DOWN.
                touchState = TouchState.INIT;
              Log.i("MotionEvent", "ACTION_POINTER_UP");

                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TouchState.DRAG) {
                    if (translateBy(curr)) {
                        disallowParentIntercept();
                        // The origin advances only on an accepted move; after a refused move, the
                        // next delta still counts from the last accepted point.
                        lastPoint.set(curr);
                    } else {
                        // Refused move: the parent may take over, and the matrix update below is
                        // skipped.
                        allowParentIntercept();
                        return false;
                    }
                }
                break;
        }

        // Pushes the matrix to the view and redraws after each event handled to the end.
        setImageMatrix(matrix);
        invalidate();
        return true;

    }


    public void setZoomableImageViewLisenner(NarrowCallback zoomListener) {
        this.zoomListener = zoomListener;
    }
}
