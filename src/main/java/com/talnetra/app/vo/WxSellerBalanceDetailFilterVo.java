/*
 * Pairs an amount with an OrderFilterVo and carries them between Android components as a
 * Parcelable. Gson can also fill it, and the order filter then comes from the key ordeR_LIST. The
 * Parcel constructor and writeToParcel must keep the same field order: the amount first, then the
 * order filter.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talnetra.app.vo.order.OrderFilterVo;

import java.io.Serializable;

public class WxSellerBalanceDetailFilterVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Android calls this to rebuild instances from a Parcel through the package-private
	 * constructor and to allocate typed arrays.
	 */
	public static final Creator<WxSellerBalanceDetailFilterVo> CREATOR = new Creator<WxSellerBalanceDetailFilterVo>() {
		@Override
		public WxSellerBalanceDetailFilterVo createFromParcel(Parcel in) {
			return new WxSellerBalanceDetailFilterVo(in);
		}

		@Override
		public WxSellerBalanceDetailFilterVo[] newArray(int size) {
			return new WxSellerBalanceDetailFilterVo[size];
		}
	};
	@SerializedName("ordeR_LIST")
	private OrderFilterVo sellerOrderFilter;	//订单明细
	private double amount;
	public WxSellerBalanceDetailFilterVo() {

	}
	WxSellerBalanceDetailFilterVo(Parcel in) {
		amount=in.readDouble();
		// Needs OrderFilterVo's class loader to rebuild the nested object; a null written by
		// writeParcelable reads back as null.
		sellerOrderFilter=in.readParcelable(OrderFilterVo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public double getAmount() {
		return amount;
	}

	public OrderFilterVo getSellerOrderFilter() {
		return sellerOrderFilter;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setSellerOrderFilter(OrderFilterVo sellerOrderFilter) {
		this.sellerOrderFilter = sellerOrderFilter;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(amount);
		// writeParcelable records the nested object's class along with its data, so readParcelable
		// can recreate it on the other side.
		dest.writeParcelable(sellerOrderFilter, 1);
	}
}
