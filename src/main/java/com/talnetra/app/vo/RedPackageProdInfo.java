/*
 * Carries one product line (ids, brand and class codes, sale price, quantity, discount price) that
 * can travel as an Android Parcelable or through Java serialization. Three fields take differently
 * cased JSON keys through SerializedName. Every value, prices and quantity included, is a String,
 * so callers must parse any numbers themselves.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RedPackageProdInfo implements Parcelable, Serializable {

    public String prodId;
    public String prodClsId;
    @SerializedName("collocation_Id")
    public String collocationId;
    public String brandCode;
    public String prodClsCode;
    @SerializedName("sale_Price")
    public String salePrice;
    public String qty;
    @SerializedName("diS_Price")
    public String disPrice;
    public String promotiodId;

    public RedPackageProdInfo() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prodId);
        dest.writeString(this.prodClsId);
        dest.writeString(this.collocationId);
        dest.writeString(this.brandCode);
        dest.writeString(this.prodClsCode);
        dest.writeString(this.salePrice);
        dest.writeString(this.qty);
        dest.writeString(this.disPrice);
        dest.writeString(this.promotiodId);
    }

    /**
     * Package-private and reached through CREATOR. It reads the nine strings in exactly the order
     * writeToParcel writes them, so a new field must be added at the same position in both
     * methods.
     */
    RedPackageProdInfo(Parcel in) {
        this.prodId = in.readString();
        this.prodClsId = in.readString();
        this.collocationId = in.readString();
        this.brandCode = in.readString();
        this.prodClsCode = in.readString();
        this.salePrice = in.readString();
        this.qty = in.readString();
        this.disPrice = in.readString();
        this.promotiodId = in.readString();
    }

    /**
     * Required by the Parcelable contract; newArray only allocates the array, so every slot starts
     * as null.
     */
    public static final Parcelable.Creator<RedPackageProdInfo> CREATOR = new Parcelable.Creator<RedPackageProdInfo>() {
        @Override
        public RedPackageProdInfo createFromParcel(Parcel source) {
            return new RedPackageProdInfo(source);
        }

        @Override
        public RedPackageProdInfo[] newArray(int size) {
            return new RedPackageProdInfo[size];
        }
    };
}
