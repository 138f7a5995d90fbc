/*
 * Lists the stored push notices of one type and lets the user clear them. The type comes from the
 * "TAB_CHOOSE" preference and is mapped to a numeric code. The DAO loads every message of that
 * code into `messages`, and a toast appears when there are none. The "清空" text in the title bar
 * opens a full-screen confirmation popup. Its confirm and cancel buttons are handled by listener
 * classes that receive this activity. The DAO's database is closed when the activity is destroyed.
 */
package duia.com.ssx.activity.main;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.jsssx.R;

import duia.com.ssx.base.BaseActivity;
import duia.com.ssx.bean.MessageCache;
import duia.com.ssx.db.JPushMsgDao;
import duia.com.ssx.utils.PrefUtils;

import java.util.List;

/**
 * 重要通知列表
 */
public class MessageListActivity extends BaseActivity {
	private TextView titleText;
	private ImageView rightImage;
	private LinearLayout backLayout;
	private TextView clearText;
	private ListView listView;
	MessageAdapter adapter;
	JPushMsgDao dao;
	// 当前类型的所有消息
	List<MessageCache> messages;
	int type = 0;
	/**
	 * Holds the confirmation popup created by `showClearDialog`, and stays null until the first
	 * tap on clear.
	 */
	PopupWindow clearPopup = null;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_messagelist);
	}

	@Override
	public void initView() {
		titleText = (TextView) findViewById(R.id.bar_title);
		titleText.setText("重要通知");
		clearText = (TextView) findViewById(R.id.tv_bar_right);
		clearText.setText("清空");
		clearText.setVisibility(View.VISIBLE);
		rightImage = (ImageView) findViewById(R.id.iv_bar_right);
		rightImage.setVisibility(View.GONE);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		listView = (ListView) findViewById(R.id.lv_message);

		adapter = new MessageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
	}

	@Override
	public void initResources() {
		String type_choose = PrefUtils.getString(this, "TAB_CHOOSE",
				"MIDDLE");
		// "MIDDLE" maps to 201 and "PRIMARY" to 200. "CHILD" and any other value map to 118. An
		// unset preference defaults to "MIDDLE", so it gives 201.
		if ("MIDDLE".equals(type_choose)) {
			type = 201;
		} else if ("PRIMARY".equals(type_choose)) {
			type = 200;
		} else if ("CHILD".equals(type_choose)) {
			type = 118;
		} else {
			type = 118;
		}
		dao = new JPushMsgDao(this);
		messages = dao.findData(type);
		// An empty result only shows a toast, and the list stays empty.
		if (messages.size() == 0) {
			Toast.makeText(this, "没有重要通知", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);
		clearText.setOnClickListener(this);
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
		case R.id.tv_bar_right:
			showClearDialog();
			break;

		}
	}

	private void showClearDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_qingkong,
				null);
		TextView confirm = (TextView) v.findViewById(R.id.pop_confirm_tv);
		TextView cancel = (TextView) v.findViewById(R.id.pop_concel_tv);
		TextView title = (TextView) v.findViewById(R.id.pop_title_tv);
		TextView titleTop = (TextView) v.findViewById(R.id.pop_tvtop);
		title.setText("是否清空所有通知");
		titleTop.setText("提示");
		confirm.setText("确认");
		cancel.setText("取消");
		// Fills the whole window and is anchored to the root layout at (0, 0), so the dialog
		// covers the screen.
		clearPopup = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		clearPopup.showAtLocation((View) findViewById(R.id.rl_all), Gravity.NO_GRAVITY, 0, 0);
		// The button listeners are attached after the popup is shown. Each receives this activity.
		confirm.setOnClickListener(new ClearConfirmListener(this));
		cancel.setOnClickListener(new ClearCancelListener(this));
	}

	@Override
	protected void onDestroy() {
		// Closes the DAO's database before the base class finishes destroying the activity.
		dao.closeDB();
		super.onDestroy();
	}

}
