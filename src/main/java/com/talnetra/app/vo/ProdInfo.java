/*
 * Describes one product line with its class name, brand, sale price, quantity and discounted
 * price, all kept as strings as they arrive from JSON. It crosses Android parcels by writing and
 * reading its eight strings in one fixed order.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProdInfo implements Parcelable {

    @SerializedName("prodId")
    public String prodId;
    @SerializedName("prodClsName")
    public String prodClsName;
    @SerializedName("prodClsd")
    public String prodClsd;
    @SerializedName("collocation_Id")
    public String collocation_Id;
    @SerializedName("brandCode")
    public String brandCode;
    @SerializedName("sale_Price")
    public String sale_Price;
    @SerializedName("qty")
    public String qty;
    @SerializedName("diS_Price")
    public String diS_Price;

    public ProdInfo() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; swapping or adding a
     * field on one side only shifts every later value into the wrong field.
     */
    protected ProdInfo(Parcel in) {
        prodId = in.readString();
        prodClsName = in.readString();
        prodClsd = in.readString();
        collocation_Id = in.readString();
        brandCode = in.readString();
        sale_Price = in.readString();
        qty = in.readString();
        diS_Price = in.readString();
    }

    public static final Creator<ProdInfo> CREATOR = new Creator<ProdInfo>() {
        @Override
        public ProdInfo createFromParcel(Parcel in) {
            return new ProdInfo(in);
        }

        @Override
        public ProdInfo[] newArray(int size) {
            return new ProdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields are allowed here; writeString records the null and readString hands it back
        // as null.
        parcel.writeString(prodId);
        parcel.writeString(prodClsName);
        parcel.writeString(prodClsd);
        parcel.writeString(collocation_Id);
        parcel.writeString(brandCode);
        parcel.writeString(sale_Price);
        parcel.writeString(qty);
        parcel.writeString(diS_Price);
    }
}
