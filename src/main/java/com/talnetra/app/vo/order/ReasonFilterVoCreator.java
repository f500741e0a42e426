/*
 * Provides ReasonFilterVo's Parcelable.Creator. It calls the package-private Parcel constructor
 * and creates arrays of the requested length.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class ReasonFilterVoCreator implements
		Parcelable.Creator<ReasonFilterVo> {
	public ReasonFilterVo createFromParcel(Parcel parcel) {
		return new ReasonFilterVo(parcel);
	}

	public ReasonFilterVo[] newArray(int size) {
		return new ReasonFilterVo[size];
	}

}
