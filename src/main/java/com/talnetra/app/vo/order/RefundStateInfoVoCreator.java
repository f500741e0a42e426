/*
 * Rebuilds RefundStateInfoVo from a Parcel through its protected constructor, reachable because
 * both share a package, and creates typed arrays.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class RefundStateInfoVoCreator implements Parcelable.Creator<RefundStateInfoVo> {

	@Override
	public RefundStateInfoVo createFromParcel(Parcel source) {
		return new RefundStateInfoVo(source);
	}

	@Override
	public RefundStateInfoVo[] newArray(int size) {
		return new RefundStateInfoVo[size];
	}

}
