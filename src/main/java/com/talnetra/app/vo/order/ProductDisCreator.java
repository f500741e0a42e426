/*
 * Recreates a ProductDis from a Parcel for Android and allocates typed arrays of the requested
 * size.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class ProductDisCreator implements Parcelable.Creator<ProductDis> {
	public ProductDis createFromParcel(Parcel parcel) {
		return new ProductDis(parcel);
	}

	public ProductDis[] newArray(int size) {
		return new ProductDis[size];
	}

}
