/*
 * An image reference with its link, img and url, passable as Serializable or Parcelable.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 图片及其链接
 */
public class PictureVo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String img;
	public String url;

	public PictureVo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected PictureVo(Parcel in) {
		img = in.readString();
		url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must keep the order the Parcel constructor reads, img before url; a null string
		// round-trips as null.
		dest.writeString(img);
		dest.writeString(url);
	}

	/**
	 * CREATOR must stay public, static and so named for unparcelling to find it.
	 */
	public static final Creator<PictureVo> CREATOR = new Creator<PictureVo>() {
		@Override
		public PictureVo createFromParcel(Parcel in) {
			return new PictureVo(in);
		}

		@Override
		public PictureVo[] newArray(int size) {
			return new PictureVo[size];
		}
	};
}
