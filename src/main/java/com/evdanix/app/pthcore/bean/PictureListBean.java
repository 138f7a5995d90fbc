/*
 * Holds a list of strings, and the getter returns the stored list itself, so changes made through
 * it affect this object.
 */
package com.evdanix.app.pthcore.bean;

import java.io.Serializable;
import java.util.List;

public class PictureListBean implements Serializable{

	private List<String> bookCommodityList;

	public List<String> getBookCommodityList() {
		return bookCommodityList;
	}

	public void setBookCommodityList(List<String> bookCommodityList) {
		this.bookCommodityList = bookCommodityList;
	}
}
