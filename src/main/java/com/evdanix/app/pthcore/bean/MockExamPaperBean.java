/*
 * Describes one mock exam paper: its id, name, enrollment count, start and end times as longs, a
 * subscription code, four boolean status flags, a server timestamp, a cover URL and a state code.
 * All members are plain accessors with no checks, so the flags are not kept in step with each
 * other or with the times; whatever sets them decides their values.
 */
package com.evdanix.app.pthcore.bean;

public class MockExamPaperBean {
	private int id;//考试id
	private String examName;//试卷名称
	private int enrollNum;//报名人数
	private long startDate;//考试开始时间
	private long endDate;//考试结束时间
	/**
	 * subscribe is an int stored apart from the isAppointed boolean, so setting one never changes
	 * the other.
	 */
	private int subscribe;//是否预约 0 - 未预约，1 - 已预约
	private boolean isBeginning = false;//考试是否开始，默认是false
	private boolean isAppointed = false;//是否预约
	private boolean viewed = false;//是否已查看 true - 已查看，false - 未查看
	private boolean isProcessing = false;//考试是否正在进行中

	/**
	 * The server timestamp sits beside startDate and endDate so a caller can compare them, but
	 * nothing in this class does that comparison.
	 */
	private long serverTimeStamp;
	private String coverUrl;
	private int state;//模考状态 0 - 正常，1 - 屏蔽
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isViewed() {
		return viewed;
	}

	public void setViewed(boolean viewed) {
		this.viewed = viewed;
	}

	public boolean isAppointed() {
		return isAppointed;
	}

	/**
	 * The accessor names drop the "is" prefix, so setAppointed and isAppointed are the bean
	 * property pair for the isAppointed field.
	 */
	public void setAppointed(boolean appointed) {
		isAppointed = appointed;
	}

	public boolean isBeginning() {
		return isBeginning;
	}

	public void setBeginning(boolean beginning) {
		isBeginning = beginning;
	}

	public long getServerTimeStamp() {
		return serverTimeStamp;
	}

	public void setServerTimeStamp(long serverTimeStamp) {
		this.serverTimeStamp = serverTimeStamp;
	}

	public int getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(int subscribe) {
		this.subscribe = subscribe;
	}

	public boolean isProcessing() {
		return isProcessing;
	}

	public void setProcessing(boolean processing) {
		isProcessing = processing;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getExamName() {
		return examName;
	}
	public void setExamName(String examName) {
		this.examName = examName;
	}
	public int getEnrollNum() {
		return enrollNum;
	}
	public void setEnrollNum(int enrollNum) {
		this.enrollNum = enrollNum;
	}
	public long getStartDate() {
		return startDate;
	}
	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}
	public long getEndDate() {
		return endDate;
	}
	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}
}
