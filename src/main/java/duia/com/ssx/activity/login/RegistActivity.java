/*
 * Registration screen: collects a nickname, email and password, validates them and submits them
 * through LectureApi.register with a RegistHandler built with this activity. onClick checks,
 * stopping at the first failure with a toast, the network, an empty nickname, special characters
 * in it, an empty email, the email format and a password of at least six characters. The fields
 * are not trimmed, so a nickname of only spaces is not empty and is left to hasSpecialChar to
 * judge. After submitting, it shows a progress dialog and makes the register button unclickable;
 * nothing in this class makes it clickable again.
 */
package duia.com.ssx.activity.login;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.ClearEditText;
import duia.com.ssx.view.EmailAutoCompleteTextView;

public class RegistActivity extends BaseActivity {
	private TextView barTitle, backTitle, rightText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	//第一个用户名输入控件
	private ClearEditText usernameInput;
	//第2个邮箱输入控件
	EmailAutoCompleteTextView emailInput;
	//第3个密码输入控件
	ClearEditText passwordInput;
	Button registButton;
	private LinearLayout privacyLayout;
	/**
	 * One RegistHandler, built with this activity, is passed to every register call from this
	 * screen.
	 */
	Handler handler = new RegistHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_regist);
	}

	@Override
	public void initResources() {

	}

	@Override
	public void initView() {
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		usernameInput = (ClearEditText) findViewById(R.id.username);
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email);
		passwordInput = (ClearEditText) findViewById(R.id.passwd);
		registButton = (Button) findViewById(R.id.regist_bt);
		privacyLayout = (LinearLayout) findViewById(R.id.ll_yssm);
	}

	@Override
	public void initListener() {
		registButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
	}

	@Override
	public void initOpration() {
		barTitle.setText("注册");
		backTitle.setText("返回");
		rightImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Unlike LoginActivity, super runs first here, so the dialog is dismissed after the
		// activity has started finishing.
		super.onBackPressed();
		dismissProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//左边的返回键
		case R.id.action_bar_back:
			finish();
			break;
		//点击隐私声明跳转的页面
		case R.id.ll_yssm:
			ActivityNavigator.startActivity(this, PrivacyActivity.class);
			break;

		//点击注册按钮
		//1.判断网络  2.判断用户名是否为空 3.判断用户名是否有特殊字符
		case R.id.regist_bt:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			String username = usernameInput.getText().toString();
			String email = emailInput.getText().toString();
			String password = passwordInput.getText().toString();

			if (username.equals("")) {
				ToastUtils2.showToast(this, "昵称不能为空");
				return;
			}

			if (NetworkUtils.hasSpecialChar(username)) {
				ToastUtils2.showToast(this, "昵称包含特殊字符");
				return;
			}

			if (email.equals("")) {
				ToastUtils2.showToast(this, "请输入注册邮箱");
				return;
			}

			if (!NetworkUtils.isEmail(email)) {
				ToastUtils2.showToast(this, "邮箱格式不正确");
				return;
			}

			// Example: "12345" has length 5 and is rejected, while "123456" passes; spaces count
			// because the text is not trimmed.
			if (password.length() < 6) {
				ToastUtils2.showToast(this, "请输入6位以上密码");
				return;
			}

			//发送注册请求
			LectureApi api = new LectureApi();
			api.register(username, email, password, "105", handler);
			showProgressDialog_SSX("注册中...");
			// Blocks a second tap from sending a duplicate request while this one is pending.
			registButton.setClickable(false);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("RegistActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegistActivity");
		MobclickAgent.onPause(this);
	}

}
