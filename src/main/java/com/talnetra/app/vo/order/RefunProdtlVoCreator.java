/*
 * Rebuilds RefunProdtlVo objects from a Parcel through its package-private constructor and creates
 * typed arrays of them.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class RefunProdtlVoCreator implements Parcelable.Creator<RefunProdtlVo> {

	@Override
	public RefunProdtlVo createFromParcel(Parcel source) {
		return new RefunProdtlVo(source);
	}

	@Override
	public RefunProdtlVo[] newArray(int size) {
		return new RefunProdtlVo[size];
	}

}
