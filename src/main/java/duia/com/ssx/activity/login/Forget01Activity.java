/*
 * Takes an email address on the first forgot-password screen and asks the server to send a reset
 * mail to it. onClick checks, stopping at the first failure with a toast, that the trimmed input
 * is non-empty, that a network is available and that the address is well formed. It then hides the
 * keyboard, shows a progress dialog and calls LectureApi.sendForgetEmail with the address and a
 * ForgetHandler built with this activity. onResume and onPause pair the Umeng page and session
 * tracking calls.
 */
package duia.com.ssx.activity.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.EmailAutoCompleteTextView;

//点击忘记密码后跳转到这里
public class Forget01Activity extends BaseActivity {
	EmailAutoCompleteTextView emailInput;
	private TextView barTitle, backTitle;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private Button nextButton;
	/**
	 * One ForgetHandler, built with this activity, is passed to every sendForgetEmail call made
	 * from this screen.
	 */
	private Handler handler = new ForgetHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_forget01);

	}

	@Override
	public void initResources() {

	}

	@Override
	public void initView() {
		// Looks up the views that initListener and initOpration dereference, so it has to run
		// before them or those calls meet null fields.
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		nextButton = (Button) findViewById(R.id.forget_passwd_next);
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);

	}

	@Override
	public void initOpration() {
		barTitle.setText("忘记密码");
		backTitle.setText("返回");
		rightImage.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.action_bar_back:
			finish();
			break;
		//发送邮件
		case R.id.forget_passwd_next:
			//获取输入邮箱
			String email = emailInput.getText().toString().trim();
			// The input was trimmed, so a field of only spaces becomes "" and is rejected here
			// before any network check.
			if (TextUtils.isEmpty(email)) {
				ToastUtils2.showToast(this, "邮箱不能为空");
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			//判断输入的邮箱是否合法
			if (!NetworkUtils.isEmail(email)) {
				ToastUtils2.showToast(this, "邮箱格式不正确");
				return;
			}
			hideKeyboard();
			showProgressDialog_SSX(null);
			LectureApi api = new LectureApi();
			//发送邮件
			api.sendForgetEmail(email, handler);
			break;

		default:
			break;
		}
	}

	//隐藏键盘
	private void hideKeyboard() {
		//获取手机的输入管理器
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Each check guards the next call: getCurrentFocus returns null when no view has focus,
		// and without a window token there is nothing to hide from. HIDE_NOT_ALWAYS keeps the
		// keyboard up if it was shown with SHOW_FORCED.
		if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Forget01Activity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Forget01Activity");
		MobclickAgent.onPause(this);
	}

}
