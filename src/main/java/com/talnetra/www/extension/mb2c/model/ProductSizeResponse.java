/*
 * Serializable holder for an ID, a category ID and a size value kept as one raw String; nothing
 * here parses that string, and the class is not Parcelable.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductSizeResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	@SerializedName("proD_CLS_ID")
	private String proD_CLS_ID;
	@SerializedName("sizE_JSON")
	private String sizE_JSON;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProD_CLS_ID() {
		return proD_CLS_ID;
	}

	public void setProD_CLS_ID(String proD_CLS_ID) {
		this.proD_CLS_ID = proD_CLS_ID;
	}

	public String getSizE_JSON() {
		return sizE_JSON;
	}

	public void setSizE_JSON(String sizE_JSON) {
		this.sizE_JSON = sizE_JSON;
	}
}
