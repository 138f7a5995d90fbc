/*
 * Reset step of the forgot-password flow: reads the email and verification code passed in through
 * the intent, takes a new password twice and submits it. onClick trims both entries, requires at
 * least six characters and a match, checks the network, then shows a progress dialog and calls
 * LectureApi.forgetPassword with the code, email, new password, type 2 and a NewPsdHandler built
 * with this activity. The email and code are set only in initResources, so they are null if the
 * launching intent lacks those extras.
 */
package duia.com.ssx.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.ClearEditText;

//忘记密码第三级重置密码界面
public class NewPsdActivity extends BaseActivity {

	/**
	 * Set once in initResources and sent unchanged with the new password.
	 */
	private String email, verifyCode;
	private TextView barTitle, backTitle, rightText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private ClearEditText newPasswordInput;
	private ClearEditText newPasswordRepeatInput;
	private Button confirmButton;
	private Handler handler = new NewPsdHandler(this);

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_new_psd);
	}

	@Override
	public void initResources() {
		Intent intent = getIntent();
		email = intent.getStringExtra("forget_pwd_email");
		verifyCode = intent.getStringExtra("forget_pwd_code");
		LogUtils.e("forget_pwd_email:" + email + "---forget_pwd_code" + verifyCode);
	}

	@Override
	public void initView() {
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		newPasswordInput = (ClearEditText) findViewById(R.id.new_passwd);
		newPasswordRepeatInput = (ClearEditText) findViewById(R.id.new_passwd_repeat);
		confirmButton = (Button) findViewById(R.id.new_passwd_affirm);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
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
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.new_passwd_affirm:
			String password = newPasswordInput.getText().toString().trim();
			String passwordRepeat = newPasswordRepeatInput.getText().toString().trim();
			// Only the first entry is length-checked; the equality test below extends the rule to
			// the second. Example: "abc12" has 5 characters and stops here, while "abc123" and "
			// abc123 " both trim to "abc123" and pass both tests.
			if (password.length() < 6) {
				ToastUtils2.showToast(this, "请输入至少6位的密码");
				return;
			}
			if (!password.equals(passwordRepeat)) {
				ToastUtils2.showToast(this, "两次输入密码不一致");
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			showProgressDialog_SSX(null);
			LectureApi api = new LectureApi();
			// passwordRepeat equals password at this point, so either could be sent.
			// SendEmailActivity makes the same call with type 1 and a null password to check the
			// code alone.
			api.forgetPassword(verifyCode, email, passwordRepeat, 2, handler);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewPsdActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewPsdActivity");
		MobclickAgent.onPause(this);
	}
}
