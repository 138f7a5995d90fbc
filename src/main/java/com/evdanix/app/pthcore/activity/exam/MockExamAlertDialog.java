/*
 * Shows a mock exam prompt as a dialog with a join button and a close icon. Join opens
 * MockExamMainActivity and then dismisses the dialog; close only dismisses it. shouldCancel
 * returns false, and the views come from the layout named by getLayoutId.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.mock.MockExamMainActivity;
import com.evdanix.app.pthcore.view.dialog.BaseAlertDialog;

/**
 * 考试弹窗
 */
@SuppressWarnings("ALL")
public class MockExamAlertDialog extends BaseAlertDialog implements View.OnClickListener {

    TextView joinButton;
    ImageView closeButton;
    public MockExamAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning false hands cancel handling to BaseAlertDialog with this setting, so the buttons
     * below are the way to leave.
     */
    @Override
    protected boolean shouldCancel() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return PthResources.Layout.pth_dialog_mock_alert_dialog;
    }

    /**
     * Both ids must exist in the layout from getLayoutId. Otherwise findViewById returns null and
     * setting the listener throws.
     */
    @Override
    protected void initViews() {
        joinButton = findViewById(PthResources.Id.tv_dialog_mock_alert_join);
        closeButton = findViewById(PthResources.Id.iv_dialog_mock_alert_close);
        joinButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }


    /**
     * Clicks are matched by view id. The activity starts before dismiss so the dialog's context is
     * still valid when the Intent is built.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == PthResources.Id.tv_dialog_mock_alert_join){
            ActivityUtils.startActivity(new Intent(getContext(), MockExamMainActivity.class));
            dismiss();
        }else if(id == PthResources.Id.iv_dialog_mock_alert_close){
            dismiss();
        }
    }
}
