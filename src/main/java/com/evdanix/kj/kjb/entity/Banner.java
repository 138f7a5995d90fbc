/*
 * Holds one banner record as a plain bean that the xUtils database annotations map to the Banner
 * table, with one column per field under the same name. Every field is reached only through its
 * matching getter and setter, with no checks or conversions, so numeric fields left unset read as
 * 0 and text fields read as null. Implementing Serializable lets a banner go through Java
 * serialization, which KjbTopic needs because it holds a Banner as a field.
 */
package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "Banner")
public class Banner implements Serializable {

	/**
	 * The id is the primary key. NoAutoIncrement makes the database keep the value stored by setId
	 * instead of generating one, so two banners with the same id address the same row.
	 */
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	@Column(column = "name")
	private String name;
	@Column(column = "type")
	private int type;
	@Column(column = "location")
	private int location;
	@Column(column = "params")
	private String params;
	@Column(column = "image")
	private String image;
	/**
	 * Width and height are separate ints with no unit or check of their own, so a banner built
	 * without them reports 0 for both.
	 */
	@Column(column = "width")
	private int width;
	@Column(column = "height")
	private int height;
	@Column(column = "updateUserId")
	private int updateUserId;
	/**
	 * updateDatetime is kept as text, so nothing here parses, validates or orders it.
	 */
	@Column(column = "updateDatetime")
	private String updateDatetime;
	@Column(column = "status")
	private int status;
	// 一级分类在banner中的特有字段
	@Column(column = "appType")
	private int appType;
	@Column(column = "customCate")
	private String customCate;
	@Column(column = "appCate")
	private int appCate;// 该属性表示 一级分类大组中放置的位置

	/**
	 * categoryId and groupId are plain ints, and no link to KjbCategory rows is enforced here; an
	 * unset value reads as 0.
	 */
	@Column(column = "categoryId")
	private int categoryId;
	@Column(column = "groupId")
	private int groupId;

	public int getAppCate() {
		return appCate;
	}

	public int getAppType() {
		return appType;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public String getCustomCate() {
		return customCate;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public String getParams() {
		return params;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public String getUpdateDatetime() {
		return updateDatetime;
	}

	public int getUpdateUserId() {
		return updateUserId;
	}

	public int getWidth() {
		return width;
	}

	public void setAppCate(int appCate) {
		this.appCate = appCate;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCustomCate(String customCate) {
		this.customCate = customCate;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateDatetime(String updateDatetime) {
		this.updateDatetime = updateDatetime;
	}

	public void setUpdateUserId(int updateUserId) {
		this.updateUserId = updateUserId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

}
