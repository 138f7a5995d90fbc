/*
 * Shows an exit dialog with three rows: continue, leave, and ask. getView inflates the layout into
 * the given root, and onViewCreated binds the rows and adjusts the ask row from the constructor
 * flags. Each row closes the dialog and then reports the choice to the listener set through
 * setOnOperatorListener.
 */
package com.evdanix.living_sdk.living.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.living_sdk.AppResources;

public class BackAskDialog extends DialogAlarm {
    
    /**
     * These are the rows bound in onViewCreated; each row's click handler closes the dialog before
     * it notifies operatorListener.
     */
    private ViewGroup mGoOnView, mBackView, mAskView;
    OnOperatorListener operatorListener;
    private boolean isVip;
    private Context context;
    private TextView mAskText;
    /**
     * The constructor overwrites this from its isFirst argument, and false hides the ask row in
     * onViewCreated.
     */
    private boolean isShowAsk = true;
    
    public BackAskDialog(Context context, boolean isVip, boolean isFirst) {
        super(context);
        this.isVip = isVip;
        this.context = context;
        this.isShowAsk = isFirst;
    }
    
    @Override
    public View getView(ViewGroup rootView) {
        // With attachToRoot true, inflate adds the layout to rootView and returns rootView itself,
        // not the layout's own top view.
        View contentView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.living_dialog_backask, rootView, true);
        return contentView;
    }

    @Override
    public void onViewCreated(View contentView) {

        mGoOnView = (ViewGroup) contentView.findViewById(AppResources.IdRes.view_goon);
        mBackView = (ViewGroup) contentView.findViewById(AppResources.IdRes.view_leave);
        mAskView = (ViewGroup) contentView.findViewById(AppResources.IdRes.view_ask);
        mAskText = (TextView) contentView.findViewById(AppResources.IdRes.ask_tv);
        if(!isShowAsk){
            mAskView.setVisibility(View.GONE);
        }
        // For VIP users the ask row gets a feedback label and its own background; this also runs
        // when the row is hidden, so the change only shows when isShowAsk is true.
        if(isVip){
            mAskText.setText(context.getString(AppResources.StringRes.tip_feedback));
            mAskView.setBackgroundResource(AppResources.DrawableRes.living_bg_backask_bg);
        }
        mGoOnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener is told, and with no listener set a click only
                // closes the dialog.
                dismiss();
                if (operatorListener != null)
                    operatorListener.goOn();

            }
        });
        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (operatorListener != null)
                    operatorListener.backSure();

            }
        });
        mAskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (operatorListener != null)
                    operatorListener.askTeacher();
            }
        });
    }

    /**
     * The click handlers read the field when clicked, so the listener can be set before or after
     * the views are bound.
     */
    public void setOnOperatorListener(OnOperatorListener operatorListener)
    {
        this.operatorListener = operatorListener;
    }
    /**
     * Has one callback per row: continue, confirm leaving, and ask.
     */
    public interface OnOperatorListener {

        void goOn();

        void backSure();

        void askTeacher();
    }
}
