/*
 * Base for xUtils string callbacks that report to a Handler. Subclasses handle success; failure is
 * handled here by writing the state and the message into the given Bundle and sending msg.
 */
package com.easemob.chatuidemo.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Callback of ServerApi's requests: each request fills the message's data and sends it to the
 * handler in onSuccess; a failed request sends it with state STATE_EXCEPTION, so the handler's
 * onFail runs.
 */
public abstract class MyRequestCallBack extends RequestCallBack<String> {

	private final Message msg;
	private final Bundle data;
	private final Handler handler;

	public MyRequestCallBack(Message msg, Bundle data, Handler handler) {
		this.msg = msg;
		this.data = data;
		this.handler = handler;
	}

	@Override
	public void onFailure(HttpException error, String message) {
		// The Bundle is changed in place, so keys the caller put in it stay beside STATE and
		// STATEINFO.
		data.putInt(ResponseCons.STATE, ResponseCons.STATE_EXCEPTION);
		data.putString(ResponseCons.STATEINFO, message);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
