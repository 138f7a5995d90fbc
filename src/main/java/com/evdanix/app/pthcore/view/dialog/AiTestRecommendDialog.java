/*
 * Shows a fixed-layout prompt that the user can only leave through its two images. The enter image
 * runs the caller's callback and then dismisses, and the close image just dismisses.
 */
package com.evdanix.app.pthcore.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdanix.app.pthcore.PthResources;

public class AiTestRecommendDialog extends BaseAlertDialog{

    private ImageView enterImage;
    private ImageView closeImage;

    public AiTestRecommendDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return PthResources.Layout.pth_dialog_ai_test_recommend;
    }

    @Override
    protected void initViews() {
        enterImage = findViewById(PthResources.Id.iv_ai_test_dialog_enter);
        closeImage = findViewById(PthResources.Id.iv_ai_test_dialog_close);
        closeImage.setOnClickListener(this::onCloseClicked);
        enterImage.setOnClickListener(this::onEnterClicked);
    }

    @Override
    protected boolean shouldCancel() {
        // Back press and taps outside do nothing, so one of the two images has to be tapped to
        // close the dialog.
        return false;
    }

    private void onCloseClicked(View view){
        this.dismiss();
    }

    private void onEnterClicked(View view){
        // The callback is optional; when none was set, tapping enter only closes the dialog.
        if (callback != null){
            callback.action(new Object());
        }
        this.dismiss();
    }
}
