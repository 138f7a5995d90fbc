/*
 * Plain holder filled only through its setters, with no checks: until set, the count is 0 and the
 * name and cover are null.
 */
package com.lorrolor.bean;

/** A folder of pictures for the album picker: its name, picture count and cover picture's path. */
public class ImageFolder {

	private String name;
	private int imageCount;
	private String coverPath;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
}
