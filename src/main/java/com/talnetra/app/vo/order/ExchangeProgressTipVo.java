/*
 * Has no fields, so writeToParcel writes nothing and the Parcel constructor reads nothing. A
 * parcelled instance therefore comes back as a new object, identical in content to one made by the
 * no-argument constructor.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 换货进度的一条提示
 */
public class ExchangeProgressTipVo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;


	public ExchangeProgressTipVo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected ExchangeProgressTipVo(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<ExchangeProgressTipVo> CREATOR = new Creator<ExchangeProgressTipVo>() {
		@Override
		public ExchangeProgressTipVo createFromParcel(Parcel in) {
			// Consumes no bytes from the parcel.
			return new ExchangeProgressTipVo(in);
		}

		@Override
		public ExchangeProgressTipVo[] newArray(int size) {
			return new ExchangeProgressTipVo[size];
		}
	};
}
