/*
 * Rebuilds OrderProductListVo from a parcel through its Parcel constructor and allocates arrays of
 * it for Android's Parcelable support.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderProductListVoCreator implements Parcelable.Creator<OrderProductListVo>{

	@Override
	public OrderProductListVo createFromParcel(Parcel parcel) {
		return new OrderProductListVo(parcel);
	}

	@Override
	public OrderProductListVo[] newArray(int size) {
		return new OrderProductListVo[size];
	}

}
