/*
 * Holds a product's counts and averages as strings, and can be passed on either serialized or
 * parcelled. The Parcel constructor reads the eight strings in the same order that writeToParcel
 * writes them, so the two methods must change together.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 商品的统计数
 */
public class StatisticsFilter implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every count is kept as text, so parse before comparing: compared as strings, "9" sorts after
	 * "12".
	 */
	public String commentCount;
	public String commentAverage;
	public String avgCommentNew;
	public String favoritCount;
	public String saleCount;
	public String percent;
	public String associateCollocationCount;
	public String sameProductCount;

	public StatisticsFilter() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected StatisticsFilter(Parcel in) {
		commentCount = in.readString();
		commentAverage = in.readString();
		avgCommentNew = in.readString();
		favoritCount = in.readString();
		saleCount = in.readString();
		percent = in.readString();
		associateCollocationCount = in.readString();
		sameProductCount = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null values are allowed, because writeString records them and readString returns null in
		// the same slot.
		dest.writeString(commentCount);
		dest.writeString(commentAverage);
		dest.writeString(avgCommentNew);
		dest.writeString(favoritCount);
		dest.writeString(saleCount);
		dest.writeString(percent);
		dest.writeString(associateCollocationCount);
		dest.writeString(sameProductCount);
	}

	/**
	 * Parcel uses this public static CREATOR to rebuild instances.
	 */
	public static final Creator<StatisticsFilter> CREATOR = new Creator<StatisticsFilter>() {
		@Override
		public StatisticsFilter createFromParcel(Parcel in) {
			return new StatisticsFilter(in);
		}

		@Override
		public StatisticsFilter[] newArray(int size) {
			return new StatisticsFilter[size];
		}
	};
}
