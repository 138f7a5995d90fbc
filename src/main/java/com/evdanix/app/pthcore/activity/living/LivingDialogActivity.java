/*
 * Shows a live-lesson reminder as an AlertDialog over this activity, built from the LiveBean
 * passed in the "info" extra. The dialog's title and text depend on whether ZhiboHelper reports a
 * subscription to the lesson's id. The cancel button, the go button, dialog cancellation and the
 * activity's back, finish and destroy paths all write false to the "livingDialogShow" preference,
 * so the flag ends false however the screen closes. The go button also posts a close event on the
 * default EventBus and opens the lesson through LiveJumpUtils before finishing.
 */
package com.evdanix.app.pthcore.activity.living;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.pthbase.base.BaseActivity;
import com.evdanix.app.pthbase.stats.EventTracker;
import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.bean.CloseSLBean;
import com.evdanix.app.pthcore.bean.LiveBean;
import com.evdanix.app.pthcore.utils.LiveJumpUtils;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.zhibo.config.ZhiboHelper;

import org.greenrobot.eventbus.EventBus;

public class LivingDialogActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created on the first showLiveDialog call and reused afterwards; null until then, which
     * onBackPressed checks.
     */
    private AlertDialog dialog;


    @Override
    public void initViews() {
        // Expects a Serializable LiveBean under "info"; if it is missing, no dialog is built and
        // nothing here finishes the activity.
        LiveBean bean = (LiveBean) getIntent().getSerializableExtra("info");
        if (bean != null) {
            showLiveDialog(bean);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The same false value is written again by the finish() override, which this method calls
        // next.
        PreferenceUtils.putBoolean(this, "livingDialogShow", false);
        finish();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onClick(View v) {
    }

    private void showLiveDialog(final LiveBean liveBean) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
                finish();
            }
        });
        View contentView = LayoutInflater.from(this).inflate(R.layout.pth_localpushdialog, null);
        // show() runs before setContentView so the dialog window exists when the custom layout is
        // put into it.
        dialog.show();
        dialog.setContentView(contentView);
        // This later call overrides the true set above, so touches outside do not cancel; the
        // cancel listener still runs when the dialog is cancelled by the back key.
        dialog.setCanceledOnTouchOutside(false);
        TextView relext = (TextView) contentView.findViewById(R.id.relext);
        TextView gotostudy = (TextView) contentView.findViewById(R.id.gotostudy);
        TextView titleTxv = (TextView) contentView.findViewById(R.id.title);
        TextView living_title = (TextView) contentView.findViewById(R.id.living_title);
        // A subscribed lesson gets the reservation-reminder title and a now-live message; any
        // other lesson gets the course-reminder title and an invitation.
        if (ZhiboHelper.isSubscribedTo(String.valueOf(liveBean.getId()))) {
            living_title.setText("预约提醒");
            titleTxv.setText("学习时间到了，您预约的【" + liveBean.getTitle() + "】，正在直播中");
        } else {
            living_title.setText("课程提醒");
            titleTxv.setText(" 邀您参加【" + liveBean.getTitle() + "】，免费提分，不看就亏啦！！！");
        }
        relext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(LivingDialogActivity.this, "直播弹窗提醒", "取消");
                dialog.dismiss();
                PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
                finish();
            }
        });
        gotostudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(LivingDialogActivity.this, "直播弹窗提醒", "前往");
                // broadcast a close event before jumping to the live
                CloseSLBean closeSLBean = new CloseSLBean();
                closeSLBean.setClose(true);
                EventBus.getDefault().post(closeSLBean);
                LiveJumpUtils.openLive(LivingDialogActivity.this, liveBean);
                PreferenceUtils.putBoolean(LivingDialogActivity.this, "livingDialogShow", false);
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Every finish() passes through here, including the button handlers' calls, so each of
        // them also clears the flag.
        super.finish();
        PreferenceUtils.putBoolean(this, "livingDialogShow", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtils.putBoolean(this, "livingDialogShow", false);
    }
}
