/*
 * Holds a store's protocol number, store name and user id as parsed by Gson, and passes them
 * between Android components by serialization or as a Parcel. Getters only, so values come from
 * JSON or from a Parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class StoreInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so a response without protocol leaves it at 0, which looks the same as an
     * explicit 0.
     */
    @SerializedName("protocol")
    private int protocol;

    @SerializedName("storeName")
    private String storeName;

    @SerializedName("userId")
    private String userId;

    public int getProtocol() {
        return protocol;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUserId() {
        return userId;
    }

    public StoreInfo() {
    }

    /**
     * Order must match writeToParcel: the int first, then storeName, then userId.
     */
    protected StoreInfo(Parcel in) {
        protocol = in.readInt();
        storeName = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(protocol);
        dest.writeString(storeName);
        dest.writeString(userId);
    }

    public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel in) {
            return new StoreInfo(in);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
}
