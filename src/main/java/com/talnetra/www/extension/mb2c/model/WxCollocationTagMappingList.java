/*
 * Has no fields, so it carries no data: the Parcel constructor reads nothing and writeToParcel
 * writes nothing. Because it implements both Serializable and Parcelable, an instance can be
 * passed wherever either is required.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxCollocationTagMappingList implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public WxCollocationTagMappingList() {
    }

    protected WxCollocationTagMappingList(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Rebuilds an empty instance without reading anything from the source Parcel.
     */
    public static final Parcelable.Creator<WxCollocationTagMappingList> CREATOR = new Parcelable.Creator<WxCollocationTagMappingList>() {
        @Override
        public WxCollocationTagMappingList createFromParcel(Parcel source) {
            return new WxCollocationTagMappingList(source);
        }

        @Override
        public WxCollocationTagMappingList[] newArray(int size) {
            return new WxCollocationTagMappingList[size];
        }
    };
}
