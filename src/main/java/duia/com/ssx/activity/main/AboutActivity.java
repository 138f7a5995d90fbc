/*
 * Shows the about screen: the installed version name, plus tappable rows that check for an update,
 * open this app's store page, open the feedback and privacy screens, toggle a share popup, or join
 * a QQ group. Setup runs through the BaseActivity hooks, and every registered tap goes to one
 * onClick switch keyed by view id. A stored preference decides whether the QQ row is active.
 * Analytics page tracking brackets each period the screen is in the foreground.
 */
package duia.com.ssx.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import duia.com.ssx.activity.login.PrivacyActivity;
import duia.com.ssx.activity.usercenter.UmengResActivity;
import duia.com.ssx.activity.usercenter.UserCenterActivity;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.PrefUtils;
import duia.com.ssx.utils.QqGroupUtils;
import duia.com.ssx.view.ActionPopup;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {


	private TextView barTitle, backTitle;
	private TextView versionText;
	private TextView privacyView, qqView;
	private LinearLayout tucaoLayout, zanLayout, shareLayout,backLayout;
	private ImageView rightIcon;
	/** 分享的PopupWindow */
	private ActionPopup sharePopup;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_about);

		/** 友盟自动更新 */
		UmengUpdateAgent.setUpdateAutoPopup(true);
		// With auto popup on, the update agent shows its own dialog, and this listener ignores
		// every result; tapping the version text later triggers the same check by hand.
		UmengUpdateAgent.setUpdateListener(updateListener);
	}

	/** 友盟更新监听器 */
	final UmengUpdateListener updateListener = new UmengUpdateListener() {
		// Left empty: neither the status nor the response is used, since the automatic popup does
		// the prompting.
		public void onUpdateReturned(final int updateStatus, UpdateResponse updateInfo) {
		}
	};

	@Override
	public void initView() {

		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		versionText = (TextView) findViewById(R.id.tv_version_name);
		versionText.setText("当前版本号：" + NetworkUtils.getVersionName());
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		zanLayout = (LinearLayout) findViewById(R.id.ll_zan);
		tucaoLayout = (LinearLayout) findViewById(R.id.ll_tucao);
		shareLayout = (LinearLayout) findViewById(R.id.ll_share);
		privacyView = (TextView) findViewById(R.id.tv_yssm);
		qqView = (TextView) findViewById(R.id.tv_addQQs);

		// Created once so toggleSharePopup can test isShowing on the same instance across taps.
		sharePopup = new ActionPopup(this);
	}

	@Override
	public void initResources() {
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		zanLayout.setOnClickListener(this);
		tucaoLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		privacyView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		// initQqGroupState must run after these calls: setOnClickListener makes a view clickable,
		// so disabling the QQ row earlier would be undone.
		versionText.setOnClickListener(this);
		
		/** 获取QQ群是否需要显示开关 */
		initQqGroupState();
	}

	/** 获取QQ群是否需要显示开关 */
	private void initQqGroupState() {
		// A missing key defaults to "true", so the row stays active unless another value is
		// stored; any value other than exactly "true" disables it and swaps in the unavailable
		// text.
		String isHaveQQGroup = PrefUtils.getString(this, "SHOW_ADD_QQ_GROUP", "true");
		if ("true".equals(isHaveQQGroup)) {
			qqView.setClickable(true);
		} else {
			qqView.setClickable(false);
			qqView.setText(getResources().getString(R.string.about_qq_unclick));
		}
	}

	@Override
	public void initOpration() {
		barTitle.setText("关于");
		rightIcon.setVisibility(View.INVISIBLE);
		backTitle.setText("个人中心");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			// Goes back to the user center through the navigator instead of simply finishing.
			ActivityNavigator.backTo(this, UserCenterActivity.class);
			break;
			/**  主页界面 - 个人中心 - 关于 - 版本号 */
		case R.id.tv_version_name:
			/** 友盟自动更新 */
			UmengUpdateAgent.update(this);
			break;
		case R.id.ll_zan:
			// 跳转到应用市场
			try {
				// The market scheme asks an installed store app for this package's page; if none
				// can handle it, startActivity throws and the catch below only logs it.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_tucao:
			// 跳转到吐槽界面
			ActivityNavigator.startActivity(this, UmengResActivity.class);
			break;
		case R.id.ll_share:
			// 跳转到分享
			toggleSharePopup();
			break;
		case R.id.tv_addQQs:
			// 跳转到加QQ群界面
			if(!qqView.isClickable()){
				
			}else{
				// The stored key wins when present; an absent preference yields the resource key,
				// and an empty stored value also falls back to the resource key below.
				String QQGroupKey = PrefUtils.getString(this, "Android_QQGroup", getResources().getString(R.string.ssx_qq_group_key));
				if("".equals(QQGroupKey) || QQGroupKey==null){
					QqGroupUtils.joinQqGroup(this, getResources().getString(R.string.ssx_qq_group_key));
				}else{
					QqGroupUtils.joinQqGroup(this, QQGroupKey);
				}
			}
			break;
		case R.id.tv_yssm:
			ActivityNavigator.startActivity(this, PrivacyActivity.class);
			// 跳转到隐私声明界面
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart and onResume under the same page name, so time on this screen is
		// recorded per foreground visit.
		MobclickAgent.onPageEnd("AboutActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AboutActivity");
		MobclickAgent.onResume(this);
	}

	private void toggleSharePopup() {
		if (sharePopup.isShowing()) {
			sharePopup.dismiss();
		} else {
			// Anchored to the root layout at bottom centre with zero offsets, so the popup rises
			// from the bottom edge of the screen.
			sharePopup.showAtLocation((View) findViewById(R.id.rl_about), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

}
