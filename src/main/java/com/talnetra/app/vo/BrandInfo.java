/*
 * A brand record that can be passed as Serializable or as Parcelable; the Parcel constructor and
 * writeToParcel move eight string fields in one fixed order, and the nested comparator sorts
 * brands by first_letter.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandInfo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String brand_code;
	public String branD_CODE;
	public String branD_NAME;
	public String logO_URL;
	public String first_letter;
	public String mainUrl;
	public String inputKeyword;

	public BrandInfo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected BrandInfo(Parcel in) {
		id = in.readString();
		brand_code = in.readString();
		branD_CODE = in.readString();
		branD_NAME = in.readString();
		logO_URL = in.readString();
		first_letter = in.readString();
		mainUrl = in.readString();
		inputKeyword = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must keep the order the Parcel constructor reads; a field added to one side but not the
		// other shifts every later value into the wrong field.
		dest.writeString(id);
		dest.writeString(brand_code);
		dest.writeString(branD_CODE);
		dest.writeString(branD_NAME);
		dest.writeString(logO_URL);
		dest.writeString(first_letter);
		dest.writeString(mainUrl);
		dest.writeString(inputKeyword);
	}

	public static final Creator<BrandInfo> CREATOR = new Creator<BrandInfo>() {
		@Override
		public BrandInfo createFromParcel(Parcel in) {
			return new BrandInfo(in);
		}

		@Override
		public BrandInfo[] newArray(int size) {
			return new BrandInfo[size];
		}
	};

	/**
	 * 按首字母排序(A-Z)
	 */
	public static class ComparatorIndexBrandInfo implements java.util.Comparator<BrandInfo> {
		@Override
		public int compare(BrandInfo lhs, BrandInfo rhs) {
			// Plain String.compareTo, so ordering is by UTF-16 code and case-sensitive ('B' before
			// 'a'); a null first_letter on either side throws NullPointerException.
			return lhs.first_letter.compareTo(rhs.first_letter);
		}
	}
}
