/*
 * Holds one user entry parsed by Gson from JSON and passed between Android components as a
 * Parcelable. The attent flag is the only field with a setter, so it can change after parsing. The
 * Parcel constructor reads the six fields in the order writeToParcel writes them, so a local
 * change to attent is carried along when the object crosses components.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopularUserFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("week")
    private String week;

    @SerializedName("userId")
    private String userId;

    @SerializedName("attent")
    private boolean attent;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("userName")
    private String userName;

    public String getWeek() {
        return week;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAttent() {
        return attent;
    }

    public void setAttent(boolean attent) {
        this.attent = attent;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public PopularUserFilter() {
    }

    protected PopularUserFilter(Parcel in) {
        week = in.readString();
        userId = in.readString();
        // The flag comes back from the single byte written by writeToParcel: any non-zero byte is
        // true, zero is false.
        attent = in.readByte() != 0;
        headPortrait = in.readString();
        nickName = in.readString();
        userName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(week);
        dest.writeString(userId);
        // Writes true as 1 and false as 0; this byte sits third, between userId and headPortrait,
        // and the constructor must read it at the same place.
        dest.writeByte((byte) (attent ? 1 : 0));
        dest.writeString(headPortrait);
        dest.writeString(nickName);
        dest.writeString(userName);
    }

    public static final Parcelable.Creator<PopularUserFilter> CREATOR = new Parcelable.Creator<PopularUserFilter>() {
        @Override
        public PopularUserFilter createFromParcel(Parcel source) {
            return new PopularUserFilter(source);
        }

        @Override
        public PopularUserFilter[] newArray(int size) {
            return new PopularUserFilter[size];
        }
    };
}
