/*
 * Wraps Fresco for the module: parseUri and resourceUri build a Uri, and loadImage configures the
 * view's drawee hierarchy and gives the view a new controller that loads the image. The hierarchy
 * belongs to the view and is changed in place, so a setting passed as null or zero keeps whatever
 * an earlier call or the layout set.
 */
package com.evdanix.zhibo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Image loading of the live module (Fresco).
 */
public class ImageUtils {

    /** The address as a Uri; an empty one gives Uri.EMPTY. */
    public static Uri parseUri(String url) {
        // TextUtils.isEmpty also covers null, so a null address gives Uri.EMPTY too.
        return TextUtils.isEmpty(url) ? Uri.EMPTY : Uri.parse(url);
    }

    /** A res:// Uri of one of the app's drawables. */
    public static Uri resourceUri(int resId) {
        // Fresco reads the path of a res Uri as the drawable's id.
        return new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(resId)).build();
    }

    /**
     * Loads uri into view, decoded at width x height when both are positive, with the placeholder
     * and failure images when given, drawn as a circle or with corners of cornerRadius dp, a
     * border when borderWidth (px) is positive, and the scale type when given. autoPlay starts
     * animated images. The listener hears the result.
     */
    public static void loadImage(Context context, SimpleDraweeView view, Uri uri, int width, int height,
                                 Drawable placeholder, Drawable failure, boolean autoPlay,
                                 int cornerRadius, int borderWidth, int borderColor,
                                 ScalingUtils.ScaleType scaleType,
                                 ControllerListener<? super ImageInfo> listener) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (placeholder != null) hierarchy.setPlaceholderImage(placeholder);
        if (failure != null) hierarchy.setFailureImage(failure);
        if (scaleType != null) hierarchy.setActualImageScaleType(scaleType);
        if (cornerRadius > 0 || borderWidth > 0) {
            // cornerRadius is in dp and is converted here, while borderWidth is used as pixels.
            // With only a border the radius is 0, so the corners stay square.
            RoundingParams rounding = RoundingParams.fromCornersRadius(DimenUtils.dp2px(context, cornerRadius));
            if (borderWidth > 0) rounding.setBorder(borderColor, borderWidth);
            hierarchy.setRoundingParams(rounding);
        }
        // Resizing needs both sides positive; a request of 200 x 0 decodes at full size.
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) request.setResizeOptions(new ResizeOptions(width, height));
        // Handing Fresco the view's old controller lets it reuse that controller instead of
        // building another one for the same view.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }
}
