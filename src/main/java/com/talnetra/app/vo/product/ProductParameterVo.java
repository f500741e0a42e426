/*
 * A name/value pair that parcels as two strings, name then value; the Parcel constructor reads
 * them back in that order, and either one may be null.
 */
package com.talnetra.app.vo.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 商品参数
 */
public class ProductParameterVo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String value;

	public ProductParameterVo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected ProductParameterVo(Parcel in) {
		name = in.readString();
		value = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 because the parcel contains no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(value);
	}

	/**
	 * Parcel rebuilds instances through this CREATOR; newArray returns an array filled with nulls.
	 */
	public static final Creator<ProductParameterVo> CREATOR = new Creator<ProductParameterVo>() {
		@Override
		public ProductParameterVo createFromParcel(Parcel in) {
			return new ProductParameterVo(in);
		}

		@Override
		public ProductParameterVo[] newArray(int size) {
			return new ProductParameterVo[size];
		}
	};
}
