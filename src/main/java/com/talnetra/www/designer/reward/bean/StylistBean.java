package com.talnetra.www.designer.reward.bean;

import java.io.Serializable;

/**
 *@description  推荐给悬赏的搭配师的实体类
 */
public class StylistBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/** A drawable resource id. */
	private int avatar;
	private String name;
	/** The line that tells how many designs the stylist has had accepted. */
	private String designCount;
	/**
	 * Starts false.
	 */
	private boolean isChecked;

	public int getAvatar() {
		return avatar;
	}
	public void setAvatar(int avatar) {
		this.avatar = avatar;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesignCount() {
		return designCount;
	}
	/**
	 * This is display text, not a number; any count must already be written into the string.
	 */
	public void setDesignCount(String designCount) {
		this.designCount = designCount;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
