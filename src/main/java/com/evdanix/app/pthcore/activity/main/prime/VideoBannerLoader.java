/*
 * Supplies the banner widget with image views for course videos. Each view is center-cropped,
 * shows the video's cover loaded through Glide with a placeholder, and on click records several
 * statistics and opens the video player. The banner passes each item as an Object, which
 * displayImage treats as a VideoVo.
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
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.api.MandarinApi;
import com.evdanix.app.pthcore.bean.VideoVo;
import com.evdanix.app.pthcore.consultation.ConsultationTracker;
import com.evdanix.app.pthcore.stat.PthStatReporter;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.youth.banner.loader.ImageLoader;

public class VideoBannerLoader extends ImageLoader {
    /**
     * activity
     */
    private Activity activity;

    public VideoBannerLoader(Activity context) {
        this.activity = context;
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {
        // The cast assumes the banner's data list holds VideoVo items; any other type throws
        // ClassCastException.
        final VideoVo mVideoBean = (VideoVo) path;
        RequestOptions requestOptions = new RequestOptions();
        //占位图
        requestOptions.placeholder(PthResources.Drawable.pth_home_zhanweitu);
        requestOptions.error(PthResources.Drawable.pth_home_zhanweitu);
        requestOptions.transform(new CenterCrop());
        // The cover URL is the API's image base URL with the relative cover path appended; the
        // same placeholder is shown while loading and on failure.
        Glide.with(activity).load(Uri.parse(MandarinApi.getTuBaseUrl() + mVideoBean.getCoverUrl())).apply(requestOptions).into(imageView);
        // The listener is replaced on each display, so a reused view opens the video it currently
        // shows.
        imageView.setOnClickListener(v -> openVideo(mVideoBean, context, v));
    }

    private static void openVideo(VideoVo mVideoBean, Context context, View v) {
        // Decremented by one before it is passed to the player; for example, a code of 2 is passed
        // as 1.
        int userPermissionCode = mVideoBean.getUserPermissionCode() - 1;
        int sku = mVideoBean.getSku();
        // The course id goes into the course id argument, while the sku goes into its own argument
        // and to the consultation tracker.
        int skuTwo = mVideoBean.getCourseId();
        String title = mVideoBean.getCourseTitle();
        EventTracker.onEvent(context, "home_video_clicktimes");
        PthStatReporter.INSTANCE.awardVideoPvAndUv();
        ConsultationTracker.trackVideoWatch(sku);
        VideoTransferHelper.getInstance().gotoVideoPlay(
                true,
                true,
                userPermissionCode,//用户权限
                skuTwo,//课程id
                0,
                sku,
                2,
                title,//课程标题
                false,
                false);
    }
}
