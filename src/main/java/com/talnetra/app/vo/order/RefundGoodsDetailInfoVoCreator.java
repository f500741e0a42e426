/*
 * Rebuilds RefundGoodsDetailInfoVo from a Parcel through its package-private constructor, which
 * also unparcels the nested record and list elements, and creates typed arrays.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class RefundGoodsDetailInfoVoCreator implements Parcelable.Creator<RefundGoodsDetailInfoVo>{

	@Override
	public RefundGoodsDetailInfoVo createFromParcel(Parcel source) {
		return new RefundGoodsDetailInfoVo(source);
	}

	@Override
	public RefundGoodsDetailInfoVo[] newArray(int size) {
		return new RefundGoodsDetailInfoVo[size];
	}
	
}
