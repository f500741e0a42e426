/*
 * Rebuilds OrderDetailInfoVo from a Parcel via its package-private constructor;
 * OrderDetailFilterVo's readParcelable reaches it through OrderDetailInfoVo.CREATOR.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailInfoVoCreator implements Parcelable.Creator<OrderDetailInfoVo> {

	@Override
	public OrderDetailInfoVo createFromParcel(Parcel source) {
		return new OrderDetailInfoVo(source);
	}

	@Override
	public OrderDetailInfoVo[] newArray(int size) {
		return new OrderDetailInfoVo[size];
	}

}
