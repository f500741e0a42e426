/*
 * Holds a collocation tag's name and id as parsed by Gson, and passes them between Android
 * components by serialization or as a Parcel of two strings.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WxCollocationTagInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;

    @SerializedName("id")
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public WxCollocationTagInfo() {
    }

    /**
     * Reads name before id, matching writeToParcel. Reversing one side without the other swaps the
     * two values silently.
     */
    protected WxCollocationTagInfo(Parcel in) {
        name = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
    }

    /**
     * Android finds this field by name when it rebuilds a tag from a Parcel.
     */
    public static final Creator<WxCollocationTagInfo> CREATOR = new Creator<WxCollocationTagInfo>() {
        @Override
        public WxCollocationTagInfo createFromParcel(Parcel in) {
            return new WxCollocationTagInfo(in);
        }

        @Override
        public WxCollocationTagInfo[] newArray(int size) {
            return new WxCollocationTagInfo[size];
        }
    };
}
