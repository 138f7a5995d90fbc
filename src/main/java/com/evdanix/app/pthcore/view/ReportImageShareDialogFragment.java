/*
 * Dialog asking the user to share a report, with a go area and a wait area. onCreate sets the
 * no-title style, and onCreateView sizes the transparent window to 72% of the screen width, binds
 * the views and fills the texts. Tapping go closes the dialog and notifies a ShareActionListener;
 * tapping wait only closes it.
 */
package com.evdanix.app.pthcore.view;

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

import com.blankj.utilcode.util.ScreenUtils;
import com.evdanix.app.pthcore.R;

public class ReportImageShareDialogFragment extends DialogFragment implements View.OnClickListener {

    ConstraintLayout goLayout;
    ConstraintLayout waitLayout;
    TextView titleView;
    TextView contentView;
    TextView shareView;

    /**
     * Only 0 gets texts in updateTexts; any other value keeps the texts from the layout.
     */
    int mode = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The width is the screen width * 0.72, truncated to int. The height wraps the content.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.72);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp); //把宽度设置回去

        View view = inflater.inflate(R.layout.pth_dialog_fragment_exam_share, container);
        goLayout = view.findViewById(R.id.cl_exam_share_go);
        waitLayout = view.findViewById(R.id.cl_exam_share_wait);
        titleView = view.findViewById(R.id.tv_exam_share_title);
        contentView = view.findViewById(R.id.tv_exam_share_content);
        shareView = view.findViewById(R.id.tv_share_to_wechat_moments);

        goLayout.setOnClickListener(this);
        waitLayout.setOnClickListener(this);

        updateTexts();
        return view;
    }

    private void updateTexts() {
        if (mode == 0) {
            titleView.setText(getString(R.string.pth_report_share_dialog_title_1));
            contentView.setText(getString(R.string.pth_report_share_dialog_content_1));
            shareView.setText(getString(R.string.pth_report_share_dialog_button_1));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, so it is done here
        // rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.ShareDialog);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismisses before notifying. The parent fragment takes precedence; the activity is used
        // only when there is no parent fragment or it doesn't implement the interface.
        if (id == R.id.cl_exam_share_go) {
            dismiss();
            if (getParentFragment() != null && getParentFragment() instanceof ShareActionListener) {
                ((ShareActionListener) getParentFragment()).onShareClicked();
            } else if (getActivity() != null && getActivity() instanceof ShareActionListener) {
                ((ShareActionListener) getActivity()).onShareClicked();
            }

        } else if (id == R.id.cl_exam_share_wait) {
            dismiss();
        }
    }

    /**
     * Implemented by the parent fragment or host activity to receive the go tap; if neither
     * implements it, the tap only closes the dialog.
     */
    public interface ShareActionListener {
        void onShareClicked();
    }
}
