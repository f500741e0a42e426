/*
 * Supplies the Parcelable.Creator for PaymentFilterListVo. It builds each object through the
 * package-private Parcel constructor and allocates arrays of the requested size.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class PaymentFilterListVoCreator implements
		Parcelable.Creator<PaymentFilterListVo> {
	public PaymentFilterListVo createFromParcel(Parcel parcel) {
		return new PaymentFilterListVo(parcel);
	}

	public PaymentFilterListVo[] newArray(int size) {
		return new PaymentFilterListVo[size];
	}

}
