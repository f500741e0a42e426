/*
 * Rebuilds OrderFilterVo from a parcel through its Parcel constructor and allocates arrays of it
 * for Android's Parcelable support.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderFilterVoCreator implements Parcelable.Creator<OrderFilterVo> {

    @Override
    public OrderFilterVo createFromParcel(Parcel parcel) {
        return new OrderFilterVo(parcel);
    }

    @Override
    public OrderFilterVo[] newArray(int size) {
        return new OrderFilterVo[size];
    }

}
