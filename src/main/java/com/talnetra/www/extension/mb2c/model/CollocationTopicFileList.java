/*
 * Serializable bean for one file attached to a topic: its path, width and height, id, a main-image
 * marker, a remark, and a source id and type. Each @SerializedName repeats its field's own
 * mixed-case name, so the JSON keys match those spellings exactly.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationTopicFileList implements Serializable {

	private static final long serialVersionUID = -6353198135420495764L;

	public String getFilE_PATH() {
		return filE_PATH;
	}

	public void setFilE_PATH(String filE_PATH) {
		this.filE_PATH = filE_PATH;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsMainImage() {
		return isMainImage;
	}

	public void setIsMainImage(int isMainImage) {
		this.isMainImage = isMainImage;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSrC_ID() {
		return srC_ID;
	}

	public void setSrC_ID(int srC_ID) {
		this.srC_ID = srC_ID;
	}

	public String getSrC_TYPE() {
		return srC_TYPE;
	}

	public void setSrC_TYPE(String srC_TYPE) {
		this.srC_TYPE = srC_TYPE;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	@SerializedName("filE_PATH")
	private String filE_PATH;
	@SerializedName("height")
	private int height;
	@SerializedName("id")
	private String id;
	/**
	 * isMainImage is an int rather than a boolean, so the JSON supplies a number; missing int
	 * fields default to 0.
	 */
	@SerializedName("isMainImage")
	private int isMainImage;
	@SerializedName("remark")
	private String remark;
	@SerializedName("srC_ID")
	private int srC_ID;
	@SerializedName("srC_TYPE")
	private String srC_TYPE;
	@SerializedName("width")
	private int width;
}
