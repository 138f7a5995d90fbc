/*
 * Wraps one shared xUtils HttpUtils client behind a lazily built singleton and builds request URLs
 * from the environment flag in Constants. Callers get the instance through newInstance, then pass
 * a URL from getUrlChat and a callback to get or post.
 */
package com.easemob.chatuidemo.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpAsyncUtil {

	private static HttpAsyncUtil httpUtil = null;
	private static HttpUtils asyncHttpClient = null;

	private HttpAsyncUtil() {
	}

	public static HttpAsyncUtil newInstance() {

		// Rebuilds both statics if either is null, so the wrapper and the client are always
		// created together.
		if (httpUtil == null || asyncHttpClient == null) {
			httpUtil = new HttpAsyncUtil();
			asyncHttpClient = new HttpUtils();

			// 正常数据接口设定的时间
			asyncHttpClient.configTimeout(30 * 1000);

		}
		return httpUtil;
	}

	public void get(String url, RequestCallBack<String> callBack) {
		asyncHttpClient.send(HttpMethod.GET, url, callBack);
	}

	public void post(String url, RequestParams params, RequestCallBack<String> callBack) {
		asyncHttpClient.send(HttpMethod.POST, url, params, callBack);
	}
// 按 Constants.CHATFLAG 选择环境地址
	public String getUrlChat(String capitalStr) {
		String urlStr = null;
		switch (Constants.CHATFLAG) {
		case 1:

			urlStr = Constants.URL_CHAT + capitalStr;
			break;
			
		case 2:
			
			urlStr = Constants.URL_CHAT_BEFORE + capitalStr;
			break;			
		case 3:
			
			urlStr = Constants.URL_CHAT_TEST + capitalStr;
			break;
		// Unknown flag values fall back to the production base; with flag 1,
		// getUrlChat("getUserInfo") yields URL_CHAT followed by getUserInfo.
		default:
			urlStr = Constants.URL_CHAT + capitalStr;
		}
		return urlStr;
	}
	
}
