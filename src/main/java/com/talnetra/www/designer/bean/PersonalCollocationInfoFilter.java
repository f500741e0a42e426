/*
 * Holds one of the designer's own collocations as a Serializable bean with plain getters and
 * setters and no logic, so it can be put in an Intent or a Bundle as a whole. It has the same
 * fields as SharedCollocationFilter.
 */
package com.talnetra.www.designer.bean;

import java.io.Serializable;

/**
 * 设计师自己的一个搭配（商品页的“我的搭配”）：图片、描述、收藏数、分享数。
 */
public class PersonalCollocationInfoFilter implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable across builds as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String pictureUrl;
	private String description;
	/**
	 * The two counts are primitive ints, so they read 0 until set, never null.
	 */
	private int favoriteCount;
	private int sharedCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public int getSharedCount() {
		return sharedCount;
	}

	public void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}
}
