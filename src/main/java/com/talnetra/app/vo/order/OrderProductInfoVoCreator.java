/*
 * Recreates OrderProductInfoVo from a parcel through its Parcel constructor, and allocates arrays
 * of the requested size for Android's Parcelable support.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderProductInfoVoCreator implements Parcelable.Creator<OrderProductInfoVo> {

    @Override
    public OrderProductInfoVo createFromParcel(Parcel parcel) {
        return new OrderProductInfoVo(parcel);
    }

    @Override
    public OrderProductInfoVo[] newArray(int size) {
        return new OrderProductInfoVo[size];
    }

}
