/*
 * Carries a store's background value, which Gson parses from the key backGround, between Android
 * components by serialization or as a Parcel of one string. The Parcel constructor reads back the
 * one string that writeToParcel writes, so a null background survives the round trip as null.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StoreBasicInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("backGround")
    private String backGround;

    public String getBackGround() {
        return backGround;
    }

    public StoreBasicInfo() {
    }

    protected StoreBasicInfo(Parcel in) {
        backGround = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backGround);
    }

    /**
     * Android looks up this field by name when it rebuilds the object from a Parcel, so it must
     * keep this name.
     */
    public static final Creator<StoreBasicInfo> CREATOR = new Creator<StoreBasicInfo>() {
        @Override
        public StoreBasicInfo createFromParcel(Parcel in) {
            return new StoreBasicInfo(in);
        }

        @Override
        public StoreBasicInfo[] newArray(int size) {
            return new StoreBasicInfo[size];
        }
    };
}
