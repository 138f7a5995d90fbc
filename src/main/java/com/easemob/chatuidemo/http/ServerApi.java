/*
 * Posts three chat-server requests (add to blacklist, leave group, fetch user info) through the
 * HttpAsyncUtil singleton and reports each result to a caller's Handler. Each method fills
 * RequestParams and prepares a Message whose what code names the request. In onSuccess it parses
 * the JSON body into a Bundle, with the server's success value under ResponseCons.STATE and its
 * message under STATEINFO. The raw body is added under "result" only when success is 0, and the
 * Message is then sent to the Handler, where ServerHandler routes it.
 */
package com.easemob.chatuidemo.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;

public class ServerApi {



	public void addToBlackList(String userId, int type, Handler handler) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);
		// The int type is sent as its decimal string, since body parameters are strings.
		params.addBodyParameter("type", String.valueOf(type));

		Message msg = new Message();
		final Bundle data = new Bundle();
		// A what of 6 marks this reply; leaveGroup uses 3 and getUserInfo 8, so one handler can
		// tell them apart by reqType.
		msg.what = 6;

		// Both newInstance calls return the same singleton; the URL is the selected base plus
		// addToBlackList.
		HttpAsyncUtil.newInstance().post(HttpAsyncUtil.newInstance().getUrlChat(RequestUrlCons.ADDBLACK_POST_URL), params, new MyRequestCallBack(msg, data, handler) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String s = responseInfo.result;
				LogUtils.e("环信群聊添加黑名单+++++++++++++++++++++++++++" + s);
				// An empty body skips parsing, yet the Message is still sent, carrying an empty
				// Bundle.
				if (!TextUtils.isEmpty(s)) {
					JSONObject json = null;
					try {
						// Malformed JSON is swallowed, leaving json null, so the same empty-Bundle
						// path is taken.
						json = JSON.parseObject(responseInfo.result);
					} catch (JSONException e) {
					}
					if (json != null) {

						int success = json.getInteger("success");
						String message = json.getString("message");

						data.putInt(ResponseCons.STATE, success);
						data.putString(ResponseCons.STATEINFO, message);

						if (success == ResponseCons.STATE_SUCCESS) {

							// Callers get the full raw JSON under "result" only when the success
							// value is 0.
							data.putString("result", responseInfo.result);
						}

					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}

		});

	}

	// 离开群
	public void leaveGroup(String groupId, int type, Handler handler) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("groupId", groupId);
		params.addBodyParameter("type", String.valueOf(type));

		Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 3;

		HttpAsyncUtil.newInstance().post(HttpAsyncUtil.newInstance().getUrlChat(RequestUrlCons.LEAVEGROUPS_POST_URL), params, new MyRequestCallBack(msg, data, handler) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String s = responseInfo.result;
				LogUtils.e("环信群聊离开某群++++++++++++++++++++++++++++" + s);
				if (!TextUtils.isEmpty(s)) {
					JSONObject json = null;
					try {
						json = JSON.parseObject(responseInfo.result);
					} catch (JSONException e) {
					}
					if (json != null) {

						int success = json.getInteger("success");
						String message = json.getString("message");
						data.putInt(ResponseCons.STATE, success);
						data.putString(ResponseCons.STATEINFO, message);

						if (success == ResponseCons.STATE_SUCCESS) {

							data.putString("result", responseInfo.result);
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}

		});

	}

	// 获取用户的头像和昵称
	public void getUserInfo(String userId, Handler handler) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", userId);

		Message msg = new Message();
		final Bundle data = new Bundle();
		msg.what = 8;

		HttpAsyncUtil.newInstance().post(HttpAsyncUtil.newInstance().getUrlChat(RequestUrlCons.USERINFO_POST_URL), params, new MyRequestCallBack(msg, data, handler) {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String s = responseInfo.result;
				LogUtils.e("环信群聊获取用户的头像和昵称+++++++++++++++++++++++++++" + s);
				if (!TextUtils.isEmpty(s)) {
					JSONObject json = null;
					try {
						json = JSON.parseObject(responseInfo.result);
					} catch (JSONException e) {
					}
					if (json != null) {

						int success = json.getInteger("success");
						String message = json.getString("message");
						data.putInt(ResponseCons.STATE, success);
						data.putString(ResponseCons.STATEINFO, message);

						if (success == ResponseCons.STATE_SUCCESS) {

							data.putString("result", responseInfo.result);
						}
					}
				}
				msg.setData(data);
				handler.sendMessage(msg);
			}

		});

	}

}
