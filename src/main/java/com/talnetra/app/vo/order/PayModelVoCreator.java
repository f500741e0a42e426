/*
 * Android calls this factory to rebuild a PayModelVo from a Parcel or to allocate arrays of the
 * type during unmarshalling.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class PayModelVoCreator implements Parcelable.Creator<PayModelVo> {
	public PayModelVo createFromParcel(Parcel parcel) {
		return new PayModelVo(parcel);
	}

	public PayModelVo[] newArray(int size) {
		return new PayModelVo[size];
	}

}
