/*
 * Pairs an amount with one order record, read from the JSON key ordeR_LIST, and lets both cross
 * Android components as a Parcelable. The amount field has no annotation, so Gson maps it by its
 * field name. The private Parcel constructor, reached only through CREATOR, reads the amount first
 * and the order second, which is the order writeToParcel uses.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerBalanceDetailFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<WxSellerBalanceDetailFilter> CREATOR = new Parcelable.Creator<WxSellerBalanceDetailFilter>() {

        @Override
        public WxSellerBalanceDetailFilter[] newArray(int size) {
            return new WxSellerBalanceDetailFilter[size];
        }

        @Override
        public WxSellerBalanceDetailFilter createFromParcel(Parcel source) {
            return new WxSellerBalanceDetailFilter(source);
        }
    };

    private double amount;
    @SerializedName("ordeR_LIST")
    private OrderFilter sellerOrderFilter;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public OrderFilter getSellerOrderFilter() {
        return sellerOrderFilter;
    }

    public void setSellerOrderFilter(OrderFilter sellerOrderFilter) {
        this.sellerOrderFilter = sellerOrderFilter;
    }

    public WxSellerBalanceDetailFilter() {

    }

    private WxSellerBalanceDetailFilter(Parcel source) {
        this.amount = source.readDouble();
        this.sellerOrderFilter = source.readParcelable(OrderFilter.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.amount);
        // The flag reaches OrderFilter's own writeToParcel. A null order is written as a null
        // marker and read back as null.
        dest.writeParcelable(sellerOrderFilter, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

}
