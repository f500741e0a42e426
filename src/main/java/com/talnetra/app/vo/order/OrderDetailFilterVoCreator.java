/*
 * Rebuilds OrderDetailFilterVo from a Parcel through its package-private constructor and allocates
 * arrays of it, acting as its CREATOR.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailFilterVoCreator implements Parcelable.Creator<OrderDetailFilterVo>{

	@Override
	public OrderDetailFilterVo createFromParcel(Parcel source) {
		return new OrderDetailFilterVo(source);
	}

	@Override
	public OrderDetailFilterVo[] newArray(int size) {
		return new OrderDetailFilterVo[size];
	}

}
