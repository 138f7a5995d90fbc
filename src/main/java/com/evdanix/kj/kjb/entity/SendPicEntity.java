/*
 * Pairs a picture's file path with its decoded Bitmap, so code preparing an image can keep both
 * together. The constructors and setters only store the references they are given.
 */
package com.evdanix.kj.kjb.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class SendPicEntity implements Serializable{
	private String picPath;
	private Bitmap bitmap;
	public Bitmap getBitmap() {
		return bitmap;
	}
	public String getPicPath() {
		return picPath;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	public SendPicEntity() {
		super();
	}
	public SendPicEntity(String picPath, Bitmap bitmap) {
		super();
		this.picPath = picPath;
		this.bitmap = bitmap;
	}
	 
}
