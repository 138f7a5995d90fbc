/*
 * Keys and codes shared by ServerApi, which writes parsed results into a Bundle, and
 * ServerHandler, which reads them back to choose success or failure.
 */
package com.easemob.chatuidemo.http;

public class ResponseCons {

	public static final String STATE = "state"; // 状态码
	public static final String STATEINFO = "stateInfo"; // 状态信息
	public static final String STATEINFO_SUCCESS = "success";
	public static final String STATEINFO_FAIL = "failure";
	public static final String RESINFO = "resInfo"; // 需要展示的信息
	/**
	 * Holds the same string as STATE, so both name the same Bundle entry.
	 */
	public static final String TADAY_STATE = "state"; // 今天签到状态
	public static final String INT_VALUE = "int"; // 传递的int值
	public static final String SERIALIZABLE_VALUE_01 = "serializableVelue"; // 传递的可序列化的值
	public static final String SERIALIZABLE_VALUE_02 = "serializableVelue02"; // 传递的有序列化的值
	public static final String SERIALIZABLE_ARRAY_VALUE_01 = "serializableArrayVelue"; // 传递的可序列化的值数组
																						// 1
	public static final String SERIALIZABLE_ARRAY_VALUE_02 = "serializableArrayVelue02"; // 传递的可序列化的值数组
																						// 2

	public static final int STATE_SUCCESS = 0; // 访问成功，解析数据成功
	/**
	 * ServerApi stores the server's raw success value, and ServerHandler treats only 0
	 * (STATE_SUCCESS) as success, so any other value, not just 1, counts as a failure.
	 */
	public static final int STATE_FAIL = 1; // 访问失败
	public static final int STATE_EXCEPTION = -1; // 系统异常

	public static final String STRING_ARRAY = "strArray";
	public static final String ADD_OPINION_POST_URL = "addAppOpinion"; // 添加意见反馈
	public static final String REPORT_ERRORS_POST_URL = "reportErrors"; // 添加错误的回调
}
