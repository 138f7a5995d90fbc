/*
 * Wraps one list row that holds an int type beside a PTHGroup reference and a PTHContent
 * reference. Nothing here links type to which reference is filled, so a reader must check for null
 * before using either one.
 */
package com.evdanix.app.pthcore.bean;

import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;

public class NanDianListItemBean {

	private int type;
	private PTHGroup groupBean;
	private PTHContent contentBean;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public PTHGroup getGroupBean() {
		return groupBean;
	}

	public void setGroupBean(PTHGroup groupBean) {
		this.groupBean = groupBean;
	}

	public PTHContent getContentBean() {
		return contentBean;
	}

	public void setContentBean(PTHContent contentBean) {
		this.contentBean = contentBean;
	}

}
