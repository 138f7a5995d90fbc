/*
 * Shows a coupon dialog whose validity line comes from a Discount, and dismisses itself from
 * either button. The Discount must be supplied through setCallback before initViews runs, because
 * initViews reads its dates; the get button notifies the inherited callback before closing.
 */
package com.evdanix.app.pthcore.activity.vip.ui.coupon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.activity.vip.exam.Discount;
import com.evdanix.app.pthcore.activity.vip.util.VipHelper;
import com.evdanix.app.pthcore.utils.DateUtils2;
import com.evdanix.app.pthcore.view.dialog.BaseAlertDialog;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class CouponDialog extends BaseAlertDialog {
  private View btnGet;
  private View btnClose;
  /**
   * Discount whose validity range is displayed; it is assigned only by setCallback.
   */
  private Discount coupon;

  public CouponDialog(Context context) {
    super(context);
  }

  public void setCallback(Discount dis){
     coupon= dis;
  }

  @Override protected int getLayoutId() {
    return R.layout.pth_dialog_vip_conupon;
  }

  @Override protected int getWindowAnimStyle() {
    return R.style.pth_dialog_anim;
  }

  @Override protected boolean shouldCancel() {
    return false;
  }

  @Override protected void initViews() {
    btnGet = findViewById(R.id.mBtnGetFav);
    btnClose = findViewById(R.id.iv_close);
    TextView tvDate = findViewById(R.id.mTvTimeDate);
    // Both dates are formatted with VipHelper.dateFormat and joined by a hyphen after the "有效期："
    // label; a null coupon throws NullPointerException here.
    tvDate.setText("有效期："+DateUtils2.format(coupon.getStartDate(), VipHelper.dateFormat)+"-"+DateUtils2.format(coupon.getEndDate(),VipHelper.dateFormat));

    // throttleFirst passes the first click and drops any others within the next second, so a
    // double tap cannot dismiss twice or fire the callback twice.
    RxView.clicks(btnClose).throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(this::onCloseClick);

    RxView.clicks(btnGet).throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(this::onGetClick);
  }

  private void onCloseClick(Object o) throws Exception {
    dismiss();
  }

  private void onGetClick(Object o) throws Exception {
    // callback is inherited from BaseAlertDialog; it is invoked with null only when set, and the
    // dialog closes either way.
    if (callback!=null){
      callback.action(null);
    }
    dismiss();
  }
}
