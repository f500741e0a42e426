/*
 * Rebuilds ReturnRetailVo objects from a Parcel through the package-private constructor and
 * creates typed arrays of them.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class ReturnRetailVoCreator implements Parcelable.Creator<ReturnRetailVo> {

	@Override
	public ReturnRetailVo createFromParcel(Parcel source) {
		return new ReturnRetailVo(source);
	}

	@Override
	public ReturnRetailVo[] newArray(int size) {
		return new ReturnRetailVo[size];
	}

}
