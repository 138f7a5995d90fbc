/*
 * Handler base class that splits ServerApi replies into onSuccess, given the request code and the
 * Bundle, or onFail, given a message; subclasses override both.
 */
package com.easemob.chatuidemo.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class ServerHandler extends Handler {

	public ServerHandler() {
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		// A Bundle with no state key reads as 0, which equals STATE_SUCCESS, so such a reply goes
		// to onSuccess.
		int state = data.getInt(ResponseCons.STATE);
		if (state == ResponseCons.STATE_SUCCESS) {
			onSuccess(msg.what, data);
		} else {
			String message = data.getString(ResponseCons.STATEINFO);
			if (TextUtils.isEmpty(message)) {
				onFail("失败");
			} else {
				onFail(message);
			}
		}
	}

	public void onSuccess(int reqType, Bundle msg) {

	}

	public void onFail(String error) {
		
	}
}
