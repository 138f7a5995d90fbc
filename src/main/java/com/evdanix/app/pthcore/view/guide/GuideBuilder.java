/*
 * Collects a guide's settings and steps through chained setters that each return the builder, then
 * hands itself to GuideView. GuideView reads these package-private fields when it is built and
 * again when it is shown. The target view must be set before build, because the view takes its
 * context from it.
 */
package com.evdanix.app.pthcore.view.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a guide: a mask over the screen with the target view left clear, and the steps' layouts
 * beside it.
 */
public class GuideBuilder {

    public interface GuideListener {
        void onStepShown();

        void onDismiss();
    }

    View targetView;
    /**
     * A default of 150 out of 255 leaves the mask partly see-through.
     */
    int maskAlpha = 150;
    boolean cancelableOnTouchOutside = true;
    /**
     * 0 by default, which gives square corners.
     */
    int highlightShape;
    int style;
    boolean clickThrough;
    GuideListener listener;
    /**
     * All steps are shown at once, in insertion order, beside the same target. GuideView reads
     * this list in show, so steps added after build but before show still appear.
     */
    final List<GuideOptions> steps = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** 0 (clear) to 255 (opaque). */
    public GuideBuilder setMaskAlpha(int maskAlpha) {
        this.maskAlpha = maskAlpha;
        return this;
    }

    /** Whether a tap on the mask dismisses the guide. */
    public GuideBuilder setCancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    /** The corner radius, in dp, of the clear area around the target. */
    public GuideBuilder setHighlightShape(int highlightShape) {
        this.highlightShape = highlightShape;
        return this;
    }

    /** 0: a white mask; any other value: a black one. */
    public GuideBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    /** Whether taps on the clear area reach the target under it. */
    public GuideBuilder setClickThrough(boolean clickThrough) {
        this.clickThrough = clickThrough;
        return this;
    }

    public GuideBuilder setListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addStep(GuideOptions options) {
        steps.add(options);
        return this;
    }

    public GuideView build() {
        return new GuideView(this);
    }
}
