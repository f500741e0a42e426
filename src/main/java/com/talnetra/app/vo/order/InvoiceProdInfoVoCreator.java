/*
 * Rebuilds InvoiceProdInfoVo from a Parcel via its package-private constructor and allocates
 * arrays of it; InvoiceFilterByOrderVo's readTypedList reaches it through CREATOR.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class InvoiceProdInfoVoCreator implements Parcelable.Creator<InvoiceProdInfoVo>{

	@Override
	public InvoiceProdInfoVo createFromParcel(Parcel source) {
		return new InvoiceProdInfoVo(source);
	}

	@Override
	public InvoiceProdInfoVo[] newArray(int size) {
		return new InvoiceProdInfoVo[size];
	}

}
