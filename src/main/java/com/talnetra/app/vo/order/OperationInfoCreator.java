/*
 * Rebuilds OperationInfo from a Parcel via its package-private constructor;
 * InvoiceFilterByOrderVo's readTypedList reaches it through OperationInfo.CREATOR.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OperationInfoCreator implements Parcelable.Creator<OperationInfo>{

	@Override
	public OperationInfo createFromParcel(Parcel source) {
		return new OperationInfo(source);
	}

	@Override
	public OperationInfo[] newArray(int size) {
		return new OperationInfo[size];
	}

}
