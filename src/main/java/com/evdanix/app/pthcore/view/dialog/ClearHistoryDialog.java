/*
 * Confirmation popup for clearing history. The clear button runs the caller's callback and closes,
 * the cancel button only closes, and back press or outside taps are ignored.
 */
package com.evdanix.app.pthcore.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.pthcore.PthResources;

public class ClearHistoryDialog extends BaseAlertDialog{

    private TextView clearView;
    private TextView cancelView;

    public ClearHistoryDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return PthResources.Layout.pth_past_exam_clearhistory_dialog;
    }

    @Override
    protected int getWindowAnimStyle() {
        // Returns the same animation the base class would use by default.
        return PthResources.StyleRes.pth_dialog_anim;
    }

    @Override
    protected boolean shouldCancel() {
        return false;
    }

    @Override
    protected void initViews() {
        clearView = (TextView)findViewById(PthResources.Id.pth_tv_clear);
        cancelView = (TextView)findViewById(PthResources.Id.pth_tv_cancle);
        cancelView.setOnClickListener(this::onCancelClicked);
        clearView.setOnClickListener(this::onClearClicked);
    }

    private void onCancelClicked(View view) {
        this.dismiss();
    }

    private void onClearClicked(View view) {
        // The dialog does no clearing itself; the work lives in the callback, so with none set a
        // clear tap only dismisses.
        if (callback != null){
            callback.action(new Object());
        }
        this.dismiss();
    }
}
