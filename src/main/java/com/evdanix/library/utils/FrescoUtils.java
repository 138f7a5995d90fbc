/*
 * Builds resource Uris and loads images into a SimpleDraweeView. It first sets up the view's own
 * drawee hierarchy (placeholder, failure image, rounding and border), then attaches a new
 * controller whose request is resized when asked.
 */
package com.evdanix.library.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/** Image loading with Fresco. */
public class FrescoUtils {

    /** A res:// Uri of one of the app's drawables. */
    public static Uri getResUri(int resId) {
        // The resource id becomes the Uri's path under Fresco's local-resource scheme, so the
        // pipeline decodes it from the app's own resources.
        return new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resId)).build();
    }

    /**
     * Loads uri into view, decoded at width x height when both are positive, with the placeholder
     * and failure images when given, corners of cornerRadius px and a border when borderWidth
     * (px) is positive. autoPlay starts animated images.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean autoPlay,
                                 int cornerRadius, int borderWidth, int borderColor) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        // The hierarchy belongs to the view and persists across loads, so a null drawable leaves
        // whatever image was set there before.
        if (placeholder != null) hierarchy.setPlaceholderImage(placeholder);
        if (failure != null) hierarchy.setFailureImage(failure);
        // Rounding is set only when a radius or border is asked for; otherwise rounding set
        // earlier on this view stays. A border with radius 0 gives square corners with a border.
        if (cornerRadius > 0 || borderWidth > 0) {
            RoundingParams rounding = RoundingParams.fromCornersRadius(cornerRadius);
            if (borderWidth > 0) rounding.setBorder(borderColor, borderWidth);
            hierarchy.setRoundingParams(rounding);
        }
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing needs both dimensions; a zero or negative one decodes the image at full size.
        if (width > 0 && height > 0) request.setResizeOptions(new ResizeOptions(width, height));
        // Passing the old controller lets Fresco reuse it when the same view is loaded again, as
        // in a recycled list row.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }
}
