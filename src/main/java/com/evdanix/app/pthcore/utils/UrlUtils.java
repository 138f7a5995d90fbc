/*
 * Turns a possibly relative path into a percent-encoded absolute URL. Text without a protocol gets
 * MandarinApi.getTuBaseUrl() and a slash prepended, then the whole string is form-encoded with
 * spaces, colons and slashes restored.
 */
package com.evdanix.app.pthcore.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evdanix.app.pthcore.api.MandarinApi;

import java.net.URLEncoder;

public class UrlUtils {
	
	public static String buildEncodedUrl(@Nullable String targetUrl) {
		if (TextUtils.isEmpty(targetUrl)) return "";
		
		// This is a substring test, so "http" anywhere in the text skips the base URL. Example:
		// "/a b.png" becomes the base followed by "/a%20b.png"; '?' and '=' stay encoded, and an
		// encoding failure yields "".
		if (targetUrl.contains(PROTOCOL) || targetUrl.contains(PROTOCOL2)) return urlEncode(targetUrl);
		
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(MandarinApi.getTuBaseUrl());
		if (!targetUrl.startsWith(URL_SEPERATOR)) {
			urlBuffer.append(URL_SEPERATOR);
		}
		urlBuffer.append(targetUrl);
		
		return urlEncode(urlBuffer.toString());
	}
	
	private static String urlEncode(String url) {
		String encodeUrl = "";
		try {
			encodeUrl = URLEncoder.encode(url, "utf-8");
			encodeUrl = encodeUrl.replaceAll("\\+", "%20");
			encodeUrl = encodeUrl.replaceAll("%3A", ":");
			encodeUrl = encodeUrl.replaceAll("%2F", "/");
		}catch (Exception e){
			//url编码失败
		}
		return encodeUrl;
	}

	private static final String PROTOCOL = "http";

	private static final String PROTOCOL2 = "Http";

	private static final String URL_SEPERATOR = "/";
}
