/*
 * The Parcelable.Creator for PromDisAmountVo. createFromParcel delegates to the package-private
 * constructor, and newArray returns an array of nulls of the given size.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class PromDisAmountVoCreator implements
		Parcelable.Creator<PromDisAmountVo> {
	public PromDisAmountVo createFromParcel(Parcel parcel) {
		return new PromDisAmountVo(parcel);
	}

	public PromDisAmountVo[] newArray(int size) {
		return new PromDisAmountVo[size];
	}

}
