/*
 * Holds the settings for a mock exam page: three picture URLs, four reward amounts, four title and
 * content pairs, and an int state flag. Every member is a private field with a plain getter and
 * setter, so the class does no checking or derivation, and whatever a caller or deserializer sets
 * is returned unchanged. It implements Serializable, and all its fields are Strings or primitives,
 * so an instance can be written with Java serialization as it stands.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;

public class MockExamConfigBean implements Serializable {
	private String pagePicUrl;
	private String mockPicUrl;
	private String activityPicUrl;
	/**
	 * Reward amounts are doubles with no range or sign check, and any reward never set reads as
	 * 0.0.
	 */
	private double firstReward;
	private double secondReward;
	private double thirdReward;
	private double otherReward;
	/**
	 * Titles and contents come in four numbered pairs, for example oneTitle goes with oneContent,
	 * and any that is never set stays null.
	 */
	private String oneTitle, twoTitle, threeTitle, fourTitle;
	private String oneContent, twoContent, threeContent, fourContent;
	/**
	 * Any int is stored as given, and a fresh instance holds 0, which the note maps to the open
	 * state.
	 */
	private int state;// 0 - 开放，1 - 屏蔽
	
	public String getPagePicUrl() {
		return pagePicUrl;
	}
	public void setPagePicUrl(String pagePicUrl) {
		this.pagePicUrl = pagePicUrl;
	}
	public String getMockPicUrl() {
		return mockPicUrl;
	}
	public void setMockPicUrl(String mockPicUrl) {
		this.mockPicUrl = mockPicUrl;
	}
	public String getActivityPicUrl() {
		return activityPicUrl;
	}
	public void setActivityPicUrl(String activityPicUrl) {
		this.activityPicUrl = activityPicUrl;
	}
	public double getFirstReward() {
		return firstReward;
	}
	public void setFirstReward(double firstReward) {
		this.firstReward = firstReward;
	}
	public double getSecondReward() {
		return secondReward;
	}
	public void setSecondReward(double secondReward) {
		this.secondReward = secondReward;
	}
	public double getThirdReward() {
		return thirdReward;
	}
	public void setThirdReward(double thirdReward) {
		this.thirdReward = thirdReward;
	}
	public double getOtherReward() {
		return otherReward;
	}
	public void setOtherReward(double otherReward) {
		this.otherReward = otherReward;
	}
	public String getOneTitle() {
		return oneTitle;
	}
	
	public void setOneTitle(String oneTitle) {
		this.oneTitle = oneTitle;
	}

	public String getOneContent() {
		return oneContent;
	}
	public void setOneContent(String oneContent) {
		this.oneContent = oneContent;
	}
	public String getTwoTitle() {
		return twoTitle;
	}
	public void setTwoTitle(String twoTitle) {
		this.twoTitle = twoTitle;
	}
	public String getTwoContent() {
		return twoContent;
	}
	public void setTwoContent(String twoContent) {
		this.twoContent = twoContent;
	}
	public String getThreeTitle() {
		return threeTitle;
	}
	public void setThreeTitle(String threeTitle) {
		this.threeTitle = threeTitle;
	}
	public String getThreeContent() {
		return threeContent;
	}
	public void setThreeContent(String threeContent) {
		this.threeContent = threeContent;
	}
	public String getFourTitle() {
		return fourTitle;
	}
	public void setFourTitle(String fourTitle) {
		this.fourTitle = fourTitle;
	}
	public String getFourContent() {
		return fourContent;
	}
	public void setFourContent(String fourContent) {
		this.fourContent = fourContent;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	
}
