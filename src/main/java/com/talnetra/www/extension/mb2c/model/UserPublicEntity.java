/*
 * Holds a user's public details (head portrait, nick name, user name, level and id) as parsed by
 * Gson, and passes them between Android components by serialization or as a Parcel. The Parcel
 * form is five strings in one fixed order, and any of them may be null. There are no setters, so
 * values come only from JSON parsing or from a Parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserPublicEntity implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("userName")
    private String userName;

    @SerializedName("userLevel")
    private String userLevel;

    @SerializedName("id")
    private String id;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getId() {
        return id;
    }

    public UserPublicEntity() {
    }

    /**
     * Reads the five strings in writeToParcel's order. Since all five are strings, swapping two
     * lines here would silently exchange those fields with no error.
     */
    protected UserPublicEntity(Parcel in) {
        headPortrait = in.readString();
        nickName = in.readString();
        userName = in.readString();
        userLevel = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headPortrait);
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(userLevel);
        dest.writeString(id);
    }

    /**
     * Android finds this field by name when it recreates the object from a Parcel.
     */
    public static final Creator<UserPublicEntity> CREATOR = new Creator<UserPublicEntity>() {
        @Override
        public UserPublicEntity createFromParcel(Parcel in) {
            return new UserPublicEntity(in);
        }

        @Override
        public UserPublicEntity[] newArray(int size) {
            return new UserPublicEntity[size];
        }
    };
}
