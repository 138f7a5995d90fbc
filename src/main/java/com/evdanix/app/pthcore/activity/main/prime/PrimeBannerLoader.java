/*
 * Turns each PTHMessageBean in a banner's image list into a center-cropped picture loaded by
 * Glide, and sends a tap on it to BannerJumpUtils with the stored Activity.
 */
package com.evdanix.app.pthcore.activity.main.prime;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;
import com.youth.banner.loader.ImageLoader;

public class PrimeBannerLoader extends ImageLoader {

    /**
     * Used both as Glide's request scope and as the starting point for the jump on click.
     */
    private Activity activity;

    public PrimeBannerLoader(Activity activity){
        this.activity = activity;
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        // Assumes the banner was given PTHMessageBean items; any other item type throws
        // ClassCastException here.
        final PTHMessageBean messageBean = (PTHMessageBean) object;
        // The address is the API image base followed by the bean's relative image path.
        Uri uri = Uri.parse(MandarinApi.getTuBaseUrl() + messageBean.getImage());

        RequestOptions options = new RequestOptions();
        // The same drawable shows while loading and after a failed load.
        options.placeholder(PthResources.Drawable.pth_home_zhanweitu);
        options.error(PthResources.Drawable.pth_home_zhanweitu);
        options.transform(new CenterCrop());

        Glide.with(activity)
                .load(uri)
                .apply(options)
                .into(imageView);

        // Set again on every display, so a reused view always jumps with the bean it currently
        // shows.
        imageView.setOnClickListener(v -> onBannerImageClick(messageBean,v));
    }

    private void onBannerImageClick(PTHMessageBean messageBean,View view){
        BannerJumpUtils.jump(activity, messageBean);
    }
}
