/*
 * Rebuilds SellerRecordInfoVo objects from a Parcel through its package-private constructor and
 * creates typed arrays of them.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class SellerRecordInfoVoCreator implements Parcelable.Creator<SellerRecordInfoVo>{

	@Override
	public SellerRecordInfoVo createFromParcel(Parcel source) {
		return new SellerRecordInfoVo(source);
	}

	@Override
	public SellerRecordInfoVo[] newArray(int size) {
		return new SellerRecordInfoVo[size];
	}

}
