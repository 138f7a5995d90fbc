/*
 * Draws a region of a bitmap chosen by pan and zoom values read from an observable ZoomState. The
 * view registers as an observer of that state, and every notification triggers a redraw.
 * aspectRatio is the bitmap's width-to-height ratio divided by the view's, and it is recomputed on
 * setImage and on each layout. onDraw turns the zoom into screen pixels per bitmap pixel, centres
 * a source rectangle on the pan point, and clips it to the bitmap. The destination rectangle is
 * shrunk by the same amount, so out-of-range areas stay blank.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
    private Bitmap image;
    private ZoomState zoomState;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();
    private float aspectRatio;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        updateAspectRatio();
        invalidate();
    }

    public void setZoomState(ZoomState state) {
        // The old state's observer link is removed before switching, so a replaced state no longer
        // triggers redraws here.
        if (zoomState!=null)
        	zoomState.deleteObserver(this);
        zoomState = state;
        zoomState.addObserver(this);
        invalidate();
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateAspectRatio();
    }

    private void updateAspectRatio() {
        // For example, a 2000×1000 bitmap in a 1000×1000 view gives (2/1)/(1/1) = 2.
        if (image != null)
            aspectRatio = ((float) image.getWidth() / image.getHeight()) /
                    ((float) getWidth() / getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null && zoomState != null) {
        	
            final int vWidth = getWidth();
            final int vHeight = getHeight();
            final int bWidth = image.getWidth();
            final int bHeight = image.getHeight();

            final float panX = zoomState.getPanX();
            final float panY = zoomState.getPanY();
            // Converts the state's zoom into screen pixels per bitmap pixel. For example, zoom 1
            // with a 500 px view and a 1000 px bitmap gives 0.5.
            final float zoomX = zoomState.getZoomX(aspectRatio) * vWidth / bWidth;
            final float zoomY = zoomState.getZoomY(aspectRatio) * vHeight / bHeight;


            // Setup source and destination rectangles
            srcRect.left = (int)(panX * bWidth - vWidth / (zoomX * 2));
            // Centres the visible window on the pan point. For example, panX 0.5, bWidth 1000,
            // vWidth 500 and zoomX 1 give left = 500 − 250 = 250 and right = 750.
            srcRect.top = (int)(panY * bHeight - vHeight / (zoomY * 2));
            srcRect.right = (int)(srcRect.left + vWidth / zoomX);
            srcRect.bottom = (int)(srcRect.top + vHeight / zoomY);
            
            dstRect.left = 0;
            dstRect.top = 0;
            dstRect.right = vWidth;
            dstRect.bottom = vHeight;

            // Adjust source rectangle so that it fits within the source image.
            if (srcRect.left < 0) {
                // Any part of the window left of the bitmap is cut off. For example, left −100 at
                // zoomX 2 moves the drawing 200 screen pixels right and leaves that strip empty.
                dstRect.left += -srcRect.left * zoomX;
                srcRect.left = 0;
            }
            if (srcRect.right > bWidth) {
                dstRect.right -= (srcRect.right - bWidth) * zoomX;
                srcRect.right = bWidth;
            }
            if (srcRect.top < 0) {
                dstRect.top += -srcRect.top * zoomY;
                srcRect.top = 0;
            }
            if (srcRect.bottom > bHeight) {
                dstRect.bottom -= (srcRect.bottom - bHeight) * zoomY;
                srcRect.bottom = bHeight;
            }
            
            canvas.drawBitmap(image, srcRect, dstRect, paint);
        }
    }


}
