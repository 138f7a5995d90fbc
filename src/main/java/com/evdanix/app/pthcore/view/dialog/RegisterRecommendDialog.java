/*
 * Image prompt with a close image that only dismisses and a content image that runs the optional
 * callback and then dismisses. Back press and taps outside cannot close it.
 */
package com.evdanix.app.pthcore.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdanix.app.pthcore.PthResources;

public class RegisterRecommendDialog extends BaseAlertDialog {

    public RegisterRecommendDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return PthResources.Layout.pth_dialog_register_recommend;
    }

    @Override
    protected void initViews() {
        ImageView contentView = (ImageView) findViewById(PthResources.Id.iv_register_dialog_content);
        ImageView closeView = (ImageView) findViewById(PthResources.Id.iv_register_dialog_close);
        closeView.setOnClickListener(this::onCloseClicked);
        // The whole content image is the tap target for the confirm action.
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
        // The callback runs before dismiss and receives a plain new Object as its argument.
        if (callback != null){
            callback.action(new Object());
        }
        this.dismiss();
    }
}
