/*
 * Holds an exchange code and a status as two strings, and parcels them as exactly two string slots
 * with replace_code first, so the Parcel constructor and writeToParcel must keep that order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 商品的换货信息
 */
public class ExchangeGoodsInfoVo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String replace_code;
	public String status;

	public ExchangeGoodsInfoVo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected ExchangeGoodsInfoVo(Parcel in) {
		replace_code = in.readString();
		status = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(replace_code);
		dest.writeString(status);
	}

	/**
	 * Parcel finds this CREATOR by name when it rebuilds an instance from a parcel.
	 */
	public static final Creator<ExchangeGoodsInfoVo> CREATOR = new Creator<ExchangeGoodsInfoVo>() {
		@Override
		public ExchangeGoodsInfoVo createFromParcel(Parcel in) {
			return new ExchangeGoodsInfoVo(in);
		}

		@Override
		public ExchangeGoodsInfoVo[] newArray(int size) {
			return new ExchangeGoodsInfoVo[size];
		}
	};
}
