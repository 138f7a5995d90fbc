/*
 * Verification screen of the forgot-password flow: the user enters a code for the address passed
 * in through the intent and can ask for the mail again. A Timer drives a CountdownTask, built with
 * this activity, once a second over countdownSeconds, which starts at 60. The countdown starts
 * when the listeners are set and restarts on every resend. Resend and code verification both call
 * LectureApi with the same SendEmailHandler; verification uses forgetPassword with a null password
 * and type 1. onDestroy cancels the timer so its thread stops with the screen.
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
import duia.com.ssx.utils.NetworkUtils;
import duia.com.ssx.utils.ToastUtils2;
import duia.com.ssx.view.ClearEditText;

import java.util.Timer;

public class SendEmailActivity extends BaseActivity {
	private TextView barTitle, backTitle;
	private ImageView rightImage;
	private LinearLayout backLayout;
	Button sendNewButton;
	private Button okButton;
	String email;//上一个界面传过来的邮箱地址

	//计时控件
	TextView countdownText;

	//验证码
	ClearEditText checkCodeInput;
	Timer timer = null;

	/**
	 * Cancelling first keeps at most one timer running, so a resend never leaves two tasks firing
	 * each second; a cancelled java.util.Timer cannot be scheduled again, hence the new instance.
	 */
	private void startCountdown() {
		//取消已有的定时器
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new CountdownTask(this), 1000, 1000);
		//delay为计时开始的时间  period周期时间是每隔1000ms  1s运行一次

	}

	/**
	 * Reachable by CountdownTask through package access; a resend sets it back to 60 before
	 * starting the new timer.
	 */
	int countdownSeconds = 60;//计时的秒数

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_send_email);
	}

	@Override
	public void initResources() {
		email = getIntent().getStringExtra("forget_pwd_email");
	}

	@Override
	public void initView() {
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		sendNewButton = (Button) findViewById(R.id.send_newone);
		okButton = (Button) findViewById(R.id.ok);
		countdownText = (TextView) findViewById(R.id.tv_newsend);
		checkCodeInput = (ClearEditText) findViewById(R.id.checkCode);
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		sendNewButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		// The first countdown starts here rather than on a click, as soon as the screen sets its
		// listeners.
		startCountdown();
	}

	@Override
	public void initOpration() {
		barTitle.setText("忘记密码");
		backTitle.setText("返回");
		rightImage.setVisibility(View.INVISIBLE);
	}

	//请求码处理的handler
	private Handler handler = new SendEmailHandler(this);

	Handler resultHandler = new SendEmailResultHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.action_bar_back:
			finish();
			break;
		//重点击重新发送邮件
		case R.id.send_newone:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			LectureApi api = new LectureApi();
			api.sendForgetEmail(email, handler);
			// Reset before startCountdown so the new task counts from 60 rather than from wherever
			// the old one stopped.
			countdownSeconds = 60;
			startCountdown();
			break;
		case R.id.ok:
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils2.showToast(this, getResources().getString(R.string.ssx_no_net));
				return;
			}
			// The raw text is compared, so a code made only of spaces passes and is sent as it is.
			if ("".equals(checkCodeInput.getText().toString())) {
				ToastUtils2.showToast(this, "验证码不能为空！");
				return;
			}
			//发送验证码进行校验  验证码值，邮箱地址，type=1
			new LectureApi().forgetPassword(checkCodeInput.getText().toString(), email, null, 1, handler);
			showProgressDialog_SSX(null);

			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SendEmailActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SendEmailActivity");
		MobclickAgent.onPause(this);
	}

	//取消定时器
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null only if startCountdown never ran; cancelling stops the task from firing
		// after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

}
