/*
 * Settings screen that mirrors four stored preferences in its widgets and lets taps change them.
 * The view setup methods find the views, paint each switch icon and the download-location text
 * from PrefsHelper values, and route clicks through onClick to toggle methods. Each toggle flips a
 * preference, repaints its icon and, for two of them, tells the push or video service. The
 * hasSdCard flag, set in initData, decides whether the storage row shows SD or phone space and
 * whether tapping it opens the path chooser popup. pathPopup is kept so the back key can close
 * that popup first.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.usercenter;

import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.jsssx.R;
import com.evdanix.video.utils.VideoSettings;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.garvador.app.Tiiku.Duia.KJZ.base.BaseActivity;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PopupHelper;
import com.garvador.app.Tiiku.Duia.KJZ.utils.PrefsHelper;
import com.garvador.app.Tiiku.Duia.KJZ.utils.SlidingMenuPresenter;
import com.garvador.app.Tiiku.Duia.KJZ.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.github.bunnyblue.droidfix.AntilazyLoad;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
	private TextView barTitle;
	private TextView backTitle;

	private ImageView barRightIcon;
	private LinearLayout actionBarBack;
	/**
	 * Switch icons show R.drawable.set_open or set_close; they are repainted whenever their
	 * preference changes, so icon and stored value stay in step.
	 */
	private ImageView alertSwitch;
	private ImageView startCacheSwitch;
	private ImageView cache234Switch;
	private RelativeLayout setting01Layout;
	private RelativeLayout setting02Layout;
	private RelativeLayout setting03Layout;

	private RelativeLayout downloadPathLayout;
	TextView downloadChooseName;
	TextView downloadChooseSize;

	/**
	 * Only initData assigns it, so a change in card state later is not picked up by this screen's
	 * code.
	 */
	public boolean hasSdCard = false;// 是否有sd卡
	/**
	 * Null until the path chooser is first opened; each opening replaces it with a new window.
	 */
	public PopupWindow pathPopup = null;

	public SettingActivity() {
		// Boolean.FALSE unboxes to false, so the print never runs.
		if (Boolean.FALSE) {
			System.out.println(AntilazyLoad.class);
		}
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_setting);

	}

	@Override
	public void initData() {
		hasSdCard = SlidingMenuPresenter.isSdCardAvailable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}

	@Override
	public void initViews() {

		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		barRightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		actionBarBack = (LinearLayout) findViewById(R.id.action_bar_back);
		alertSwitch = (ImageView) findViewById(R.id.iv_set_alert);
		startCacheSwitch = (ImageView) findViewById(R.id.iv_start_cache);
		cache234Switch = (ImageView) findViewById(R.id.iv_234_cache);
		setting01Layout = (RelativeLayout) findViewById(R.id.rl_setting_01);
		setting02Layout = (RelativeLayout) findViewById(R.id.rl_setting_02);
		setting03Layout = (RelativeLayout) findViewById(R.id.rl_setting_03);
		// The third row (2G/3G/4G caching) is hidden, so its click case in onClick cannot be
		// reached by tapping even though a listener is bound to it.
		setting03Layout.setVisibility(View.GONE);

		downloadPathLayout = (RelativeLayout) findViewById(R.id.rl_setting_download_path_choose);
		downloadChooseName = (TextView) findViewById(R.id.tv_download_choose_name);
		downloadChooseSize = (TextView) findViewById(R.id.tv_download_choose_size);
	}

	@Override
	public void updateViews() {
		barTitle.setText("设置");
		barRightIcon.setVisibility(View.INVISIBLE);
		backTitle.setVisibility(View.GONE);

		// Each default here must match the default used by the matching toggle method, or the
		// first tap would store the value the icon already shows. Course alert defaults to on, and
		// the two cache switches default to off.
		if (PrefsHelper.getBoolean(this,
				"is_alert_open_class", true)) {
			alertSwitch.setImageResource(R.drawable.set_open);
		} else {
			alertSwitch.setImageResource(R.drawable.set_close);
		}
		if (PrefsHelper.getBoolean(this,
				"is_start_cache", false)) {
			startCacheSwitch.setImageResource(R.drawable.set_open);

		} else {
			startCacheSwitch.setImageResource(R.drawable.set_close);
		}
		if (PrefsHelper.getBoolean(this,
				"is_start_234cache", false)) {
			cache234Switch.setImageResource(R.drawable.set_open);

		} else {
			cache234Switch.setImageResource(R.drawable.set_close);

		}
		// Without an SD card the phone storage is shown whatever is_choose_SDCard holds. With a
		// card, that preference (default true, so SD) picks both the label and the free space of
		// the matching path.
		if (hasSdCard) {
			if (PrefsHelper.getBoolean(this,
					"is_choose_SDCard", true)) {
				downloadChooseName.setText("SD卡存储");
				downloadChooseSize.setText(SlidingMenuPresenter.formatAvailableSpace(SlidingMenuPresenter
						.getSdCardPath(this, true)));
			} else {
				downloadChooseName.setText("手机存储");
				downloadChooseSize.setText(SlidingMenuPresenter
						.formatAvailableSpace(Environment.getExternalStorageDirectory()
								.getPath()));
			}
		} else {
			downloadChooseName.setText("手机存储");
			downloadChooseSize.setText(SlidingMenuPresenter
					.formatAvailableSpace(Environment.getExternalStorageDirectory()
							.getPath()));
		}
	}

	@Override
	public void bindListeners() {
		actionBarBack.setOnClickListener(this);
		setting01Layout.setOnClickListener(this);
		setting02Layout.setOnClickListener(this);
		setting03Layout.setOnClickListener(this);
		downloadPathLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the switch; no case returns early, so exit runs
		// after every handled or unmatched id.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.action_bar_back:// 返回
			this.onBackPressed();
			break;
		case R.id.rl_setting_01:// 课程提醒
			toggleAlert();
			break;
		case R.id.rl_setting_02:// 是否开启缓存
			toggleStartCache();
			break;
		case R.id.rl_setting_03:// 是否开启234G缓存
			toggle234Cache();
			break;
		case R.id.rl_setting_download_path_choose:// 下载路径的选择
			// The chooser offers a choice between two locations, so without a card a toast says
			// the choice is unavailable.
			if(hasSdCard){
				showPathDialog();
			}else{
				ToastUtil.showToast(this, "您的手机缺少外置SD卡,无法选择!",
						Toast.LENGTH_SHORT);
			}
			
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onBackPressed() {
		// A showing path popup is closed and the activity stays; otherwise, or when no popup was
		// ever made, the normal back handling runs.
		if (pathPopup != null) {
			if (pathPopup.isShowing()) {
				pathPopup.dismiss();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 设置课程提醒是否开启
	 */
	private void toggleAlert() {
		// Reads with default true, the same default as updateViews. Turning off stops push
		// delivery; turning on resumes it and shows a success toast.
		if (PrefsHelper.getBoolean(this,
				"is_alert_open_class", true)) {
			alertSwitch.setImageResource(R.drawable.set_close);
			PrefsHelper.putBoolean(this,
					"is_alert_open_class", false);
			JPushInterface.stopPush(getApplicationContext());
		} else {
			alertSwitch.setImageResource(R.drawable.set_open);
			PrefsHelper.putBoolean(this,
					"is_alert_open_class", true);
			Toast.makeText(this.getApplication(), "设置成功!", Toast.LENGTH_SHORT)
					.show();
			JPushInterface.resumePush(getApplicationContext());
		}
	}

	/**
	 * 设置是否开启缓存
	 */
	private void toggleStartCache() {
		// Besides storing the flag, the new value goes straight to VideoSettings, so caching
		// changes without waiting for the next app start.
		if (PrefsHelper.getBoolean(this,
				"is_start_cache", false)) {
			startCacheSwitch.setImageResource(R.drawable.set_close);
			PrefsHelper.putBoolean(this, "is_start_cache", false);
			VideoSettings.getInstance().setCacheEnabled(this, false);
		} else {
			startCacheSwitch.setImageResource(R.drawable.set_open);
			PrefsHelper.putBoolean(this, "is_start_cache", true);
			VideoSettings.getInstance().setCacheEnabled(this, true);
		}
	}

	/**
	 * 设置是否开启234G缓存
	 */
	private void toggle234Cache() {
		// Only the preference and icon change here; no service is told of the new value in this
		// class.
		if (PrefsHelper.getBoolean(this,
				"is_start_234cache", false)) {
			cache234Switch.setImageResource(R.drawable.set_close);
			PrefsHelper.putBoolean(this, "is_start_234cache", false);
		} else {
			cache234Switch.setImageResource(R.drawable.set_open);
			PrefsHelper.putBoolean(this, "is_start_234cache", true);
		}
	}

	/**
	 * Builds a full-screen popup listing phone and SD free space, with one checkbox per location.
	 * The boxes start from is_choose_SDCard (default true, so SD checked), and row, OK and cancel
	 * clicks go to separate listener classes given this activity and the boxes.
	 */
	public void showPathDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose_path, null);
		TextView tvPhoneSpace = (TextView) view.findViewById(R.id.tv_space_phone);
		TextView tvSdSpace = (TextView) view.findViewById(R.id.tv_space_sd);
		TextView okTv = (TextView) view.findViewById(R.id.pop_ok_tv);
		TextView canTv = (TextView) view.findViewById(R.id.pop_cancle_tv);
		CheckBox cbPhone = (CheckBox) view.findViewById(R.id.checkbox_phone);
		CheckBox cbSD = (CheckBox) view.findViewById(R.id.checkbox_sd);
		RelativeLayout rlsd = (RelativeLayout) view.findViewById(R.id.rl_sd);
		RelativeLayout rlPhone = (RelativeLayout) view
				.findViewById(R.id.rl_phone);
		tvPhoneSpace.setText(SlidingMenuPresenter.formatAvailableSpace(Environment
				.getExternalStorageDirectory().getPath()));
		tvSdSpace.setText(SlidingMenuPresenter.formatAvailableSpace(SlidingMenuPresenter.getSdCardPath(this,
				true)));
		pathPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		pathPopup.showAtLocation((View) findViewById(R.id.ll_root), Gravity.NO_GRAVITY, 0,
				0);

		rlPhone.setOnClickListener(new PhoneStorageClickListener(this, cbPhone, cbSD));

		rlsd.setOnClickListener(new SdStorageClickListener(this, cbSD, cbPhone));

		if (PrefsHelper.getBoolean(this,
				"is_choose_SDCard", true)) {
			cbSD.setChecked(true);
			cbPhone.setChecked(false);
		} else {
			cbSD.setChecked(false);
			cbPhone.setChecked(true);
		}
		PopupHelper.setShowing(this, true);
		okTv.setOnClickListener(new StorageConfirmClickListener(this, cbSD, cbPhone));
		canTv.setOnClickListener(new StorageCancelClickListener(this));

	}
}
