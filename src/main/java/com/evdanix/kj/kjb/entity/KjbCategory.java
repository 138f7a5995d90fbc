/*
 * Describes one category as a bean that xUtils annotations store in the KjbCategory table, with
 * the id taken from the object rather than generated. categoryDes and drawableId carry no Column
 * annotation, unlike the other fields, and are filled only through their setters.
 */
package com.evdanix.kj.kjb.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "KjbCategory")
public class KjbCategory implements Serializable{
	@Column(column = "id")
	@NoAutoIncrement
	private int id;
	@Column(column = "category")
	private String category;
	@Column(column = "type")
	private int type;
	@Column(column = "groupId")
	private int groupId;
	//用于控制一级分类放置的位置
	@Column(column = "appCate")
	private int appCate;
	private String categoryDes;
	private int drawableId;
	public int getAppCate() {
		return appCate;
	}
	/**
	 * This constructor is declared explicitly because the four-argument constructor below stops
	 * Java from supplying a default one.
	 */
	public KjbCategory() {
		super();
	}
	/**
	 * Fills only id, category, type and groupId; appCate and drawableId stay 0 and categoryDes
	 * stays null until they are set.
	 */
	public KjbCategory(int id, String category, int type, int groupId) {
		super();
		this.id = id;
		this.category = category;
		this.type = type;
		this.groupId = groupId;
	}
	public String getCategory() {
		return category;
	}
	public String getCategoryDes() {
		return categoryDes;
	}
	public int getDrawableId() {
		return drawableId;
	}
	public int getGroupId() {
		return groupId;
	}
	public int getId() {
		return id;
	}
	public int getType() {
		return type;
	}
	public void setAppCate(int appCate) {
		this.appCate = appCate;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCategoryDes(String categoryDes) {
		this.categoryDes = categoryDes;
	}
	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}
	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
