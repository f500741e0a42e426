/*
 * Parcelable, serializable pair of ExchangeProgressTipVo lists, tip and progress, each starting
 * empty.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExchangeGoodsVo implements Parcelable, Serializable {

	/**用户标签*/
	public List<ExchangeProgressTipVo> tip = new ArrayList<ExchangeProgressTipVo>();
	/**进度详情*/
	public List<ExchangeProgressTipVo> progress = new ArrayList<ExchangeProgressTipVo>();

	/**
	 * Field initializers run first, so readTypedList fills the lists already created; reading tip
	 * then progress must match the write order.
	 */
	protected ExchangeGoodsVo(Parcel in) {
		in.readTypedList(tip, ExchangeProgressTipVo.CREATOR);
		in.readTypedList(progress, ExchangeProgressTipVo.CREATOR);
	}

	public static final Creator<ExchangeGoodsVo> CREATOR = new Creator<ExchangeGoodsVo>() {
		@Override
		public ExchangeGoodsVo createFromParcel(Parcel in) {
			return new ExchangeGoodsVo(in);
		}

		@Override
		public ExchangeGoodsVo[] newArray(int size) {
			return new ExchangeGoodsVo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes tip before progress, the order the Parcel constructor reads.
		dest.writeTypedList(tip);
		dest.writeTypedList(progress);
	}
}
