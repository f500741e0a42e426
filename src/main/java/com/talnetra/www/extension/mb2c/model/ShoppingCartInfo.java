/*
 * Holds one shopping-cart line that Gson parses from the annotated JSON keys, and passes it
 * between Android components by serialization or as a Parcel. Only qty has a setter, so a caller
 * can change the quantity of a parsed line while the identifiers stay as received. The Parcel
 * constructor and writeToParcel read and write the eight fields in one fixed order, with qty
 * first.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShoppingCartInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * A long primitive, so a missing qty parses as 0. It goes through the Parcel with writeLong
     * and readLong, not as a string.
     */
    @SerializedName("qty")
    private long qty;

    public long getQty() {
        return qty;
    }

    @SerializedName("designerId")
    private String designerId;

    @SerializedName("shareSellerID")
    private String shareSellerID;

    @SerializedName("collocationID")
    private String collocationID;

    @SerializedName("id")
    private String id;

    @SerializedName("designerName")
    private String designerName;

    @SerializedName("openId")
    private String openId;

    @SerializedName("prodId")
    private String prodId;

    public String getDesignerId() {
        return designerId;
    }

    public String getShareSellerID() {
        return shareSellerID;
    }

    public String getCollocationID() {
        return collocationID;
    }

    public String getId() {
        return id;
    }

    public String getDesignerName() {
        return designerName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setQty(long qty) {
        this.qty = qty;
    }

    public ShoppingCartInfo() {
    }

    /**
     * Must mirror writeToParcel field for field. Reading qty as an int instead of a long, or
     * moving any line, would misalign every string after it.
     */
    protected ShoppingCartInfo(Parcel in) {
        qty = in.readLong();
        designerId = in.readString();
        shareSellerID = in.readString();
        collocationID = in.readString();
        id = in.readString();
        designerName = in.readString();
        openId = in.readString();
        prodId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(qty);
        dest.writeString(designerId);
        dest.writeString(shareSellerID);
        dest.writeString(collocationID);
        dest.writeString(id);
        dest.writeString(designerName);
        dest.writeString(openId);
        dest.writeString(prodId);
    }

    /**
     * Android finds this field by name when it rebuilds a cart line from a Parcel.
     */
    public static final Creator<ShoppingCartInfo> CREATOR = new Creator<ShoppingCartInfo>() {
        @Override
        public ShoppingCartInfo createFromParcel(Parcel in) {
            return new ShoppingCartInfo(in);
        }

        @Override
        public ShoppingCartInfo[] newArray(int size) {
            return new ShoppingCartInfo[size];
        }
    };
}
