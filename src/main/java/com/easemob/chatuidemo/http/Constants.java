/*
 * Base addresses for the three server environments, and the flag that HttpAsyncUtil.getUrlChat
 * uses to pick one.
 */
package com.easemob.chatuidemo.http;

public class Constants {
	
	// 现在三个地址切换应该去HttpAsyncUtil里面
	public static final String URL_CHAT_TEST = "http://api.cs.chat-service.example/chatApp/"; //测试地址
	public static final String URL_CHAT = "http://api.chat-service.example/chatApp/"; //正式地址
	public static final String URL_CHAT_BEFORE = "http://api.rd.chat-service.example/chatApp/"; //预生产地址
	/**
	 * Currently 1, so every request goes to URL_CHAT.
	 */
	public static final int CHATFLAG = 1; // 1 正式地址; 2 预生产地址; 3 测试地址
	
}
