/*
 * Invites the user to follow a WeChat account. Tapping the card copies a fixed account id to the
 * clipboard and starts WeChat's launcher screen by its explicit component name. A toast asks the
 * user to install WeChat when that screen cannot be found. Each resume shows a follow count kept
 * in the "config" preferences and stores a larger count for next time.
 */
package duia.com.ssx.activity.main;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;

import duia.com.ssx.base.BaseActivity;

/** 微信 **/
public class WXActivity extends BaseActivity {

	private ImageView rightImage;
	private RelativeLayout rightLayout;
	private TextView titleText;
	private LinearLayout backLayout;
	private RelativeLayout wxLayout;
	private TextView followCountText;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_wx);
	}


	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		titleText.setText("关注微信订阅号");
 
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		rightImage.setVisibility(View.GONE);

		rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);

		wxLayout = (RelativeLayout) findViewById(R.id.rl_wx);
		followCountText = (TextView) findViewById(R.id.tv_07);
	}

	@Override
	public void initResources() {
	}


	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
	}

	@Override
	public void initOpration() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_back:
			onBackPressed();
			break;
		case R.id.rl_wx:
			// The id is copied before WeChat is opened, so it is ready to paste there.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

			cmb.setText("example_wechat_id");
			cmb.getText();

			try {
				Intent intent = new Intent();
				// Targets WeChat's launcher screen directly with a MAIN/LAUNCHER intent. NEW_TASK
				// starts it in its own task.
				ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(WXActivity.this, "请先安装微信", 0).show();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts from 291051 when nothing is stored yet.
		int num = getSharedPreferences("config", 0).getInt("guanzhunum",
				291051);
		followCountText.setText(num + "");
		// `Math.random()*30` cast to int gives 0 to 29, so 30 to 59 is added. For example, 291051
		// is shown and a value from 291081 to 291110 is stored for the next resume.
		int addnum = num + (int) (Math.random() * 30) + 30;
		getSharedPreferences("config", 0).edit()
				.putInt("guanzhunum", addnum).commit();
	}

}
