/*
 * Holds one goods-receipt record from JSON: record id, shop code, user id, sign time, seller user
 * id and three lose-related strings, with key spellings set by the annotations. All eight fields
 * are strings. They pass through a Parcel in the fixed order id, isLose, loseHours, loseTime,
 * sellerUserid, shopCode, signTime, userId, which differs from the order they are declared in, and
 * the constructor and writeToParcel both follow it.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货数据
 */
public class ScsignreCordFilter implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<ScsignreCordFilter> CREATOR = new Creator<ScsignreCordFilter>() {
        @Override
        public ScsignreCordFilter[] newArray(int size) {
            return new ScsignreCordFilter[size];
        }

        @Override
        public ScsignreCordFilter createFromParcel(Parcel source) {
            return new ScsignreCordFilter(source);
        }
    };
    private String id;
    /**
     * The annotations give the exact JSON spellings, so renaming these Java fields does not change
     * the keys they read.
     */
    @SerializedName("shoP_CODE")
    private String shopCode;
    @SerializedName("useR_ID")
    private String userId;
    @SerializedName("sigN_TIME")
    private String signTime;
    @SerializedName("seller_UserId")
    private String sellerUserid;
    /**
     * These three fields have no annotation, so their JSON keys are the field names. All three are
     * stored as strings and are not parsed or checked here.
     */
    private String loseHours;
    private String loseTime;
    private String isLose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSellerUserid() {
        return sellerUserid;
    }

    public void setSellerUserid(String sellerUserid) {
        this.sellerUserid = sellerUserid;
    }

    public String getLoseHours() {
        return loseHours;
    }

    public void setLoseHours(String loseHours) {
        this.loseHours = loseHours;
    }

    public String getLoseTime() {
        return loseTime;
    }

    public void setLoseTime(String loseTime) {
        this.loseTime = loseTime;
    }

    public String getIsLose() {
        return isLose;
    }

    public void setIsLose(String isLose) {
        this.isLose = isLose;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public no-argument constructor for building a record in code, since the other constructor is
     * private and takes a Parcel.
     */
    public ScsignreCordFilter() {

    }

    /**
     * Reads the eight strings in the same order writeToParcel writes them; a new field has to be
     * added at the same place on both sides.
     */
    private ScsignreCordFilter(Parcel source) {
        id=source.readString();
        isLose=source.readString();
        loseHours=source.readString();
        loseTime=source.readString();
        sellerUserid=source.readString();
        shopCode=source.readString();
        signTime=source.readString();
        userId=source.readString();
    }

    /**
     * Write order matches the parcel constructor. Null strings are written as null and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(isLose);
        dest.writeString(loseHours);
        dest.writeString(loseTime);
        dest.writeString(sellerUserid);
        dest.writeString(shopCode);
        dest.writeString(signTime);
        dest.writeString(userId);
    }
}
