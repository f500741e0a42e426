/*
 * Pairs a badge (XunZhang) with whether it is active, as the data for one cell of a badge grid.
 * The class implements Parcelable, but writeToParcel writes no data and the class declares no
 * CREATOR. @SuppressLint("ParcelCreator") silences the lint warning about the missing CREATOR.
 */
package com.talnetra.www.extension.mb2c.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 用于 GridView 展示徽章的实体类
 *
 */
@SuppressLint("ParcelCreator")
public class XunZhangGridViewBean implements Serializable,Parcelable {

	/**
	 * Fixed so that Java-serialized copies stay compatible after the class changes.
	 */
	private static final long serialVersionUID = -1293881695328300539L;

	private XunZhang xunZhang;

	/**
	 * 当前是否已经激活
	 */
	private boolean isActive;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {


	}

	public XunZhang getXunZhang() {
		return xunZhang;
	}

	public void setXunZhang(XunZhang xunZhang) {
		this.xunZhang = xunZhang;
	}

	/**
	 * The boolean getter is named isActive, not getIsActive, and setActive is its setter.
	 */
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

}
