/*
 * Image prompt whose picture is loaded from a URL given at construction. Tapping the picture runs
 * the optional callback and closes, tapping close only closes, and back press or outside taps are
 * ignored.
 */
package com.evdanix.app.pthcore.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.init.AppConfig;

public class VipRecommendDialog extends BaseAlertDialog {

    /**
     * Passed straight to Glide; if loading fails, the bundled fallback picture stays in place.
     */
    private String imageUrl;

    public VipRecommendDialog(Context context, String imageUrl) {
        super(context);
        this.imageUrl = imageUrl;
    }

    @Override
    protected int getLayoutId() {
        return PthResources.Layout.pth_dialog_vip_recommend;
    }

    @Override
    protected void initViews() {

        ImageView contentView = (ImageView) findViewById(PthResources.Id.iv_vip_dialog_content);
        ImageView closeView = (ImageView) findViewById(PthResources.Id.iv_vip_dialog_close);

        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(PthResources.Drawable2.icon_vip_recommend);
        mRequestOptions.error(PthResources.Drawable2.icon_vip_recommend);
        // FitCenter scales the whole picture to fit inside the view without cropping, unlike the
        // CenterCrop used for the logistics cover.
        mRequestOptions.transform(new FitCenter());

        // The request is tied to the application context rather than the dialog's context, so it
        // does not follow the activity lifecycle.
        Glide.with(AppConfig.getInstance().getApplication())
                .load(imageUrl)
                .apply(mRequestOptions)
                .into(contentView);

        closeView.setOnClickListener(this::onCloseClicked);
        // Tapping the picture is the confirm action.
        contentView.setOnClickListener(this::onContentClicked);
    }

    @Override
    protected boolean shouldCancel() {
        return false;
    }

    private void onCloseClicked(View view){
        this.dismiss();
    }

    private void onContentClicked(View view) {
        if (callback != null){
            callback.action(new Object());
        }
        this.dismiss();
    }
}
