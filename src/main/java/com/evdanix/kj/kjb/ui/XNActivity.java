/*
 * Customises a chat screen built on the Chat base class. onCreate calls updateScale, which looks
 * up the chat views, shows the send button, hides the plus button, and schedules a welcome
 * message. It also attaches listeners for keyboard state, input-area clicks and top-bar clicks.
 * The back key is routed to measureScreen. If the "open_keybroad" preference reads "open", back
 * only hides the soft keyboard; otherwise it closes the screen with a bottom-slide animation.
 * Delayed work runs through the handler bound to this activity.
 */
package com.evdanix.kj.kjb.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evdanix.kj.kjb.AnimRes;
import com.evdanix.kj.kjb.IdRes;
import com.evdanix.kj.kjb.util.CommonUtils2;
import com.evdanix.kj.kjb.view.InputMethodLayout;
import com.lidroid.xutils.util.LogUtils;
import com.lorrolor.menu.Chat;

import duia.com.ssx.utils.PrefUtils;

/**
 * 客服聊天页面
 *
 */
public class XNActivity extends Chat{
	/**
	 * Screen width and height, captured once in updateScale.
	 */
	int screenWidth2, screenHeight2;
	RelativeLayout topLayout;
	Button sendButton2;
	private ImageButton plusButton2;
	private ListView chatListView2;
	private RelativeLayout topBar;
	EditText messageEdit;
	
	private InputMethodLayout inputLayout;
	Handler handler = new XNHandler(this);

	/**
	 * 未发送过时，延时1.5秒发送
	 */
	private void sendWelcomeDelayed() {
		// The welcome is scheduled only while the "is_send_xn" flag is false or missing; 1500 ms
		// after the call, WelcomeRunnable runs on the handler.
		if (!PrefUtils.getBoolean(XNActivity.this, "is_send_xn", false)) {
			handler.postDelayed(new WelcomeRunnable(this),1500);
		}
	}

	final void scrollToBottom() {
		try {
			// Selecting the last index scrolls the newest row into view. An empty list is skipped,
			// and any exception is only logged.
			int count = chatListView2.getCount();
			if (count > 0) {
				chatListView2.setSelection(count - 1);
			}
		} catch (Exception e) {
			LogUtils.e("e:" + e);
		}
	}
	

	
	public void updateScale() {
		screenWidth2 = CommonUtils2.getScreenWidth(this);
		screenHeight2 = CommonUtils2.getScreenHeight((Context) this);
		topBar = (RelativeLayout) findViewById(IdRes.top_bar);
		topLayout = (RelativeLayout) findViewById(IdRes.rl_top);
		chatListView2 = (ListView) findViewById(IdRes.chatListView);
		sendButton2 = (Button)findViewById(IdRes.btn_send);
		plusButton2 = (ImageButton)findViewById(IdRes.btn_plus);
		messageEdit = (EditText)findViewById(IdRes.et_sendmessage);
		
		sendButton2.setVisibility(View.VISIBLE);
		sendWelcomeDelayed();
		plusButton2.setVisibility(View.GONE);
		
		
		// Full-size parameters pinned above the input row. They are handed to the keyboard
		// listener to lay out when the keyboard state changes.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ABOVE, IdRes.rl_input);
		inputLayout = (InputMethodLayout) findViewById(IdRes.root_layout);
		inputLayout.setOnkeyboarddStateListener(new KeyboardStateListener(this, params));
		inputLayout.setOnClickListener(new InputLayoutClickListener(this));
		topBar.setOnClickListener(new TopBarClickListener(this));
	}
	
	public void measureScreen() {
		// Defaults to "close", so with no stored value the back key closes the screen.
		String open_close = PrefUtils.getString(XNActivity.this, "open_keybroad","close");
		if ("open".equals(open_close)) {
			CommonUtils2.hideSoftKeyboard(this);
		}else {					
			finish();
			overridePendingTransition(AnimRes.push_bottom_in,AnimRes.push_bottom_out);
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateScale();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed by returning true, so the base class never handles it. Every
		// other key goes to super.
		boolean bRet = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				measureScreen();
				bRet = true;
				break;
			default:
				bRet = super.onKeyDown(keyCode, event);
				break;
		}
		return bRet;
	}
}
