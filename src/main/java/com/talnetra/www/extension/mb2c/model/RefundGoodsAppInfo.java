/*
 * Holds one goods-return record that Gson parses from the JSON keys in the annotations, and
 * carries it between Android components by Java serialization or as a Parcel. Gson fills the
 * fields through the no-argument constructor. The Parcel constructor and writeToParcel must walk
 * the eleven fields in the same order, because a Parcel stores values by position, not by name.
 * There are only getters, so an instance is read-only once built.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class RefundGoodsAppInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("orderReturnInfo")
    private String orderReturnInfo;

    /**
     * Goes through the Parcel as one Serializable object, not element by element, and a null list
     * comes back as null.
     */
    @SerializedName("returnRetailList")
    private List<String> returnRetailList;

    @SerializedName("state")
    private String state;

    @SerializedName("stateName")
    private String stateName;

    public String getId() {
        return id;
    }

    public String getOrderReturnInfo() {
        return orderReturnInfo;
    }

    public List<String> getReturnRetailList() {
        return returnRetailList;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    @SerializedName("orderno")
    private String orderno;

    /**
     * A primitive, so a JSON body without returnAmount leaves it at 0.0 rather than null.
     */
    @SerializedName("returnAmount")
    private double returnAmount;

    @SerializedName("lastModifiedDate")
    private String lastModifiedDate;

    @SerializedName("reason")
    private String reason;

    @SerializedName("code")
    private String code;

    @SerializedName("createDate")
    private String createDate;

    public String getOrderno() {
        return orderno;
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getReason() {
        return reason;
    }

    public String getCode() {
        return code;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Every field stays at its default until Gson or a caller fills it in.
     */
    public RefundGoodsAppInfo() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order. A new field must go at the
     * same position in both methods, or every later value lands in the wrong field.
     */
    protected RefundGoodsAppInfo(Parcel in) {
        id = in.readString();
        orderReturnInfo = in.readString();
        // The unchecked cast relies on writeToParcel having stored a List. On the write side, the
        // list's runtime class must itself be Serializable for the cast there to succeed.
        returnRetailList = (List<String>) in.readSerializable();
        state = in.readString();
        stateName = in.readString();
        orderno = in.readString();
        returnAmount = in.readDouble();
        lastModifiedDate = in.readString();
        reason = in.readString();
        code = in.readString();
        createDate = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderReturnInfo);
        dest.writeSerializable((java.io.Serializable) returnRetailList);
        dest.writeString(state);
        dest.writeString(stateName);
        dest.writeString(orderno);
        dest.writeDouble(returnAmount);
        dest.writeString(lastModifiedDate);
        dest.writeString(reason);
        dest.writeString(code);
        dest.writeString(createDate);
    }

    /**
     * Android looks up this field by name when it unparcels, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<RefundGoodsAppInfo> CREATOR = new Creator<RefundGoodsAppInfo>() {
        @Override
        public RefundGoodsAppInfo createFromParcel(Parcel in) {
            return new RefundGoodsAppInfo(in);
        }

        @Override
        public RefundGoodsAppInfo[] newArray(int size) {
            return new RefundGoodsAppInfo[size];
        }
    };
}
