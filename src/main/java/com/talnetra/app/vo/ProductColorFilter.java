/*
 * Describes one colour option of a product class, with its id, owning class id, code, name, value
 * and picture url. It can be passed as a Parcelable or by Java serialization.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProductColorFilter implements Parcelable, Serializable {

    public String id;
    public String lmProdClsId;
    public String code;
    public String name;
    public String value;
    public String picurl;

    public ProductColorFilter() {
    }

    /**
     * Reads the six strings in the order writeToParcel writes them; a null field round-trips as
     * null, and a mismatch in order would put, for example, a code into the name field.
     */
    protected ProductColorFilter(Parcel in) {
        id = in.readString();
        lmProdClsId = in.readString();
        code = in.readString();
        name = in.readString();
        value = in.readString();
        picurl = in.readString();
    }

    public static final Creator<ProductColorFilter> CREATOR = new Creator<ProductColorFilter>() {
        @Override
        public ProductColorFilter createFromParcel(Parcel in) {
            return new ProductColorFilter(in);
        }

        @Override
        public ProductColorFilter[] newArray(int size) {
            return new ProductColorFilter[size];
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
        parcel.writeString(value);
        parcel.writeString(picurl);
    }
}
