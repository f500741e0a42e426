/*
 * Rebuilds a PromotionDisFeeCalcVo, including its nested ProductDis list, from a Parcel. It also
 * allocates arrays of the type when Android unmarshals a collection.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class PromotionDisFeeCalcVoCreator implements
		Parcelable.Creator<PromotionDisFeeCalcVo> {
	public PromotionDisFeeCalcVo createFromParcel(Parcel parcel) {
		return new PromotionDisFeeCalcVo(parcel);
	}

	public PromotionDisFeeCalcVo[] newArray(int size) {
		return new PromotionDisFeeCalcVo[size];
	}

}
