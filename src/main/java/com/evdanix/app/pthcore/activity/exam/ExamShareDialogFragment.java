/*
 * Shows a share-to-unlock dialog with two choices, sized to a fraction of the screen width. The go
 * choice shares through ShareHelper to WechatMoments.NAME. When the share completes, the dialog
 * closes and an exam frequency sync runs if the arguments carried content type 1. The parent
 * fragment, or else the host activity, is then told if it implements ShareCallback. The wait
 * choice only logs an event and closes. The content type is read in onCreateView before
 * updateTexts runs, so arguments must be set before the dialog is shown.
 */
package com.evdanix.app.pthcore.activity.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ScreenUtils;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.evdanix.app.pthcore.utils.ShareHelper;
import com.evdanix.library.share.ShareUtils;

import java.util.HashMap;

public class ExamShareDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Implemented by whoever should learn that a share completed; the parent fragment is checked
     * first, so the activity is called only when no parent fragment implements it.
     */
    public interface ShareCallback {
        void onShared();
    }

    ConstraintLayout goLayout;
    ConstraintLayout waitLayout;
    TextView titleView;
    TextView contentView;

    /**
     * With 0 the layout keeps its own texts; with 1 the alternate title and content are shown and
     * a completed share also syncs the exam frequency.
     */
    int contentType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width is 72% of the screen width, truncated: 1080 gives 777.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.72);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        window.setAttributes(params);

        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments or a missing key leave the type at 0.
            contentType = args.getInt("exam_share_content_type", 0);
        }

        View view = inflater.inflate(PthResources.Layout.pth_dialog_fragment_exam_share, container);
        goLayout = view.findViewById(PthResources.Id.cl_exam_share_go);
        waitLayout = view.findViewById(PthResources.Id.cl_exam_share_wait);
        titleView = view.findViewById(PthResources.Id.tv_exam_share_title);
        contentView = view.findViewById(PthResources.Id.tv_exam_share_content);
        goLayout.setOnClickListener(this);
        waitLayout.setOnClickListener(this);

        updateTexts();
        return view;
    }

    private void updateTexts() {
        if (contentType == 1) {
            titleView.setText(PthResources.Strings.pth_exam_share_dialog_title_1);
            contentView.setText(PthResources.Strings.pth_exam_share_dialog_content_1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the no-title flag and
        // the ShareDialog theme to take effect.
        setStyle(STYLE_NO_TITLE, PthResources.StyleRes.ShareDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == PthResources.Id.cl_exam_share_go) {
            EventTracker.onEvent(getContext(), "shareUnlock");
            ShareHelper shareHelper = ShareHelper.getInstance();
            shareHelper.shareForced(getContext(), WechatMoments.NAME, 2, new ShareUtils.ShareCallback() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> data) {
                    dismiss();
                    if (contentType == 1) {
                        PthUtils.syncExamFrequency();
                    }
                    if (getParentFragment() != null && getParentFragment() instanceof ShareCallback) {
                        ((ShareCallback)getParentFragment()).onShared();
                    } else if (getActivity() != null && getActivity() instanceof ShareCallback) {
                        ((ShareCallback)getActivity()).onShared();
                    }
                }

                @Override
                public void onCancel() {
                    // Dismissal is posted to the view's queue instead of running inline. Any
                    // exception from dismiss, such as the one thrown after the host's state has
                    // been saved, is caught and printed so the cancel callback cannot crash.
                    goLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ExamShareDialogFragment.this.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else if (id == PthResources.Id.cl_exam_share_wait) {
            // Only logs the event and closes; nothing is shared or unlocked.
            EventTracker.onEvent(getContext(), "wait");
            dismiss();
        }
    }
}
