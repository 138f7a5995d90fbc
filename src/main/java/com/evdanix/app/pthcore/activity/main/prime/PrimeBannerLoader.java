package com.evdanix.app.pthcore.activity.main.prime;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d.h;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.resource.a.g;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.PTHMessageBean;
import com.evdanix.app.pthcore.utils.BannerJumpUtils;

/**
 * This is the loader for the top banner. It fills each page with a PTHMessageBean image and routes
 * taps through BannerJumpUtils.
 */
public class PrimeBannerLoader extends com.youth.banner.b.a_2 {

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
        // Every banner item must be a PTHMessageBean, including the blank one the fragment adds
        // for an empty list, or this cast throws.
        final PTHMessageBean messageBean = (PTHMessageBean) object;
        Uri uri = Uri.parse(MandarinApi.getTuBaseUrl() + messageBean.getImage());

        h options = new h();
        options.a(PthResources.Drawable.pth_home_zhanweitu);
        options.b(PthResources.Drawable.pth_home_zhanweitu);
        options.a(new m[]{new g()});

        Glide.with(activity)
                .a(uri)
                .a(options)
                .a(imageView);

        // Image views are reused across pages, so the listener is replaced on every bind to point
        // at the current bean.
        imageView.setOnClickListener(v -> onBannerImageClick(messageBean,v));
    }

    private void onBannerImageClick(PTHMessageBean messageBean,View view){
        BannerJumpUtils.jump(activity, messageBean);
    }
}
