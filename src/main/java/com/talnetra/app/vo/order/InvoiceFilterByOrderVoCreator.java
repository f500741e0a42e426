/*
 * Rebuilds InvoiceFilterByOrderVo from a Parcel through its package-private constructor and
 * allocates arrays of it, serving as that class's CREATOR.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class InvoiceFilterByOrderVoCreator implements Parcelable.Creator<InvoiceFilterByOrderVo>{

	@Override
	public InvoiceFilterByOrderVo createFromParcel(Parcel source) {
		return new InvoiceFilterByOrderVo(source);
	}

	@Override
	public InvoiceFilterByOrderVo[] newArray(int size) {
		return new InvoiceFilterByOrderVo[size];
	}
	
}
