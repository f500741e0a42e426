/*
 * Describes one spec option of a product class plus whether the user has chosen it. It can be
 * passed as a Parcelable or by Java serialization.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProductSpecFilter implements Parcelable, Serializable {

    public String id;
    public String lmProdClsId;
    public String code;
    public String name;
    public boolean isChoose = false;

    public ProductSpecFilter() {
    }

    protected ProductSpecFilter(Parcel in) {
        id = in.readString();
        lmProdClsId = in.readString();
        code = in.readString();
        name = in.readString();
        // isChoose is part of the parcel, written as byte 1 or 0 after the four strings, so a
        // chosen option stays chosen after being passed; the read order must keep it last.
        isChoose = in.readByte() != 0;
    }

    public static final Creator<ProductSpecFilter> CREATOR = new Creator<ProductSpecFilter>() {
        @Override
        public ProductSpecFilter createFromParcel(Parcel in) {
            return new ProductSpecFilter(in);
        }

        @Override
        public ProductSpecFilter[] newArray(int size) {
            return new ProductSpecFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(lmProdClsId);
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeByte((byte) (isChoose ? 1 : 0));
    }
}
