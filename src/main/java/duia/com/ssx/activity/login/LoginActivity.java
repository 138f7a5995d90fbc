/*
 * Drives the sign-in screen: password login, links to the forgot-password, registration and
 * privacy screens, and third-party sign-in. Password login checks the network first and then that
 * both fields are non-empty, shows a progress dialog and calls LectureApi.login with a
 * LoginHandler built with this activity. A third-party button records the chosen share-SDK
 * platform in thirdPartyPlatform and then starts a ThirdPartyLoginRunnable, given this activity,
 * on a new thread. startCheckThread likewise runs a LoginRunnable off the main thread for callers
 * in this package.
 */
package duia.com.ssx.activity.login;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.jsssx.R;
import com.umeng.analytics.MobclickAgent;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import duia.com.ssx.api.LectureApi;
import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.utils.ActivityNavigator;
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils;
import duia.com.ssx.view.ClearEditText;
import duia.com.ssx.view.EmailAutoCompleteTextView;

public class LoginActivity extends BaseActivity {
	public static int REQUEST_CODE_FIRST = 10001;
	public static int REQUEST_CODE_SECOND = 10002;
	private TextView barTitle, backTitle, rightText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private EmailAutoCompleteTextView emailInput;
	ClearEditText passwordInput;
	private Button loginButton;
	private Button registButton;
	private LinearLayout privacyLayout;
	private ImageView qqButton;
	private ImageView sinaButton;
	private ImageView xiaomiButton;
	private LinearLayout loadingLayout;
	/** The share-SDK platform of the third-party sign-in asked for; null: none serves it. */
	String thirdPartyPlatform;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_login);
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
		emailInput = (EmailAutoCompleteTextView) findViewById(R.id.email);
		passwordInput = (ClearEditText) findViewById(R.id.passwd);
		loginButton = (Button) findViewById(R.id.login_bt);
		registButton = (Button) findViewById(R.id.go_regist);
		loadingLayout = (LinearLayout) findViewById(R.id.loading);
		privacyLayout = (LinearLayout) findViewById(R.id.ll_yssm);
		qqButton = (ImageView) findViewById(R.id.qq_bt);
		sinaButton = (ImageView) findViewById(R.id.sina_bt);
		xiaomiButton = (ImageView) findViewById(R.id.xiaomi_bt);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		rightText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		privacyLayout.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		xiaomiButton.setOnClickListener(this);
	}

	@Override
	public void initOpration() {
		barTitle.setText("登录");
		backTitle.setText("返回");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("忘记密码");
		rightImage.setVisibility(View.INVISIBLE);
	}

	/**
	 * One LoginHandler, built with this activity, is passed to every login request from this
	 * screen.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	public void onBackPressed() {
		// Dismissed before super.onBackPressed finishes the activity, so a dialog shown for a
		// pending login is closed while the activity is still alive.
		dismissProgressDialog();
		super.onBackPressed();
	}

	/**
	 * Each call starts a fresh thread running a LoginRunnable given this activity; nothing here
	 * joins or stops it, so two calls give two concurrent threads.
	 */
	final void startCheckThread() {
		Thread thread = new Thread(new LoginRunnable(this));
		thread.start();
	}

	final void startLoadThread() {
		Thread thread = new Thread(new ThirdPartyLoginRunnable(this));
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			finish();
			break;
		case R.id.tv_bar_right:
			ActivityNavigator.startActivity(this, Forget01Activity.class);
			break;
		case R.id.login_bt:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showToast(this, getResources().getString(R.string.ssx_no_net), 0);
				return;
			}
			// Neither field is trimmed, so a field of only spaces counts as filled and passes the
			// empty check below.
			String email = emailInput.getText().toString();
			String passwd = passwordInput.getText().toString();
			if (TextUtils.isEmpty(email) || TextUtils.isEmpty(passwd)) {
				ToastUtils.showToast(this, "账号或密码不能为空", 0);
				return;
			}
			NetworkUtils.isNetworkAvailable(this);
			showProgressDialog_SSX("登录中...");
			LectureApi api = new LectureApi();
			api.login(email, passwd, handler);
			break;
		case R.id.go_regist:
			ActivityNavigator.startActivity(this, RegistActivity.class);
			break;
		case R.id.ll_yssm:
			ActivityNavigator.startActivity(this, PrivacyActivity.class);
			break;
		case R.id.qq_bt:
		case R.id.sina_bt:
		case R.id.xiaomi_bt:
			// Nested ternary: qq_bt gives QQ.NAME, sina_bt gives SinaWeibo.NAME, and the only
			// other case reaching here, xiaomi_bt, gives null. The field is written before
			// startLoadThread, and Thread.start makes writes made before it visible to the new
			// thread, so the runnable sees this click's value.
			thirdPartyPlatform = v.getId() == R.id.qq_bt ? QQ.NAME : v.getId() == R.id.sina_bt ? SinaWeibo.NAME : null;
			startLoadThread();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
