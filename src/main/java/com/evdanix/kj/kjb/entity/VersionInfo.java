/*
 * A plain holder for an app name, an app type and an isAlone flag. The no-arg constructor leaves
 * app_type at its default of 1 and app_name null.
 */
package com.evdanix.kj.kjb.entity;

public class VersionInfo {
	/** 应用名称 */
	private String app_name;
	/** 应用类型 */
	private int app_type = 1;
	private boolean isAlone;

	public VersionInfo() {
		super();
	}

	public VersionInfo(String app_name, int app_type, boolean isAlone) {
		super();
		this.app_name = app_name;
		this.app_type = app_type;
		this.isAlone = isAlone;
	}

	public String getApp_name() {
		return app_name;
	}

	public int getApp_type() {
		return app_type;
	}

	public boolean isAlone() {
		return isAlone;
	}

	/**
	 * The bean-style pair isAlone/setAlone has no "Is" in the setter name, so tools that match
	 * properties by name see a property called "alone".
	 */
	public void setAlone(boolean isAlone) {
		this.isAlone = isAlone;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setApp_type(int app_type) {
		this.app_type = app_type;
	}

	@Override
	public String toString() {
		return "VersionInfo{" + "app_name='" + app_name + '\'' + ", app_type="
				+ app_type + ", isAlone=" + isAlone + '}';
	}
}
