/*
 * Holds one comment as parsed from JSON by Gson, and lets it be passed between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel must keep the same field order, since
 * a Parcel stores values by position, not by name. CREATOR is the static field Android uses to
 * rebuild the object from a Parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("content")
    private String content;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("openId")
    private String openId;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("createUser")
    private String createUser;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOpenId() {
        return openId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Declared apart from the other fields but still part of both the JSON mapping and the parcel,
     * where it is written last as an int; a missing key leaves 0.
     */
    @SerializedName("statisfactionIndex")
    private int statisfactionIndex;

    public int getStatisfactionIndex() {
        return statisfactionIndex;
    }

    public CommentFilter() {
    }

    /**
     * Reads the seven values back in the exact order writeToParcel wrote them; moving or adding a
     * field in one method without the other shifts every later value.
     */
    protected CommentFilter(Parcel in) {
        nickName = in.readString();
        content = in.readString();
        createDate = in.readString();
        openId = in.readString();
        headPortrait = in.readString();
        createUser = in.readString();
        statisfactionIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the flattened object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeString(openId);
        dest.writeString(headPortrait);
        dest.writeString(createUser);
        dest.writeInt(statisfactionIndex);
    }

    public static final Parcelable.Creator<CommentFilter> CREATOR = new Parcelable.Creator<CommentFilter>() {
        @Override
        public CommentFilter createFromParcel(Parcel source) {
            return new CommentFilter(source);
        }

        @Override
        public CommentFilter[] newArray(int size) {
            return new CommentFilter[size];
        }
    };
}
