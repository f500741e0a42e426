/*
 * Carries only a collocation's picture address as a Serializable bean.
 */
package com.talnetra.www.designer.cloudstores.bean;

import java.io.Serializable;

/**
 * 发现页一个搭配的缩略：图片地址。
 */
public class CollocationInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; nothing here checks it.
	 */
	private String pictureUrl;

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
