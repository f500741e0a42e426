/*
 * Holds one comment on a collocation (id, author id, creation time, nick name, head portrait and
 * text) as parsed by Gson, and passes it between Android components by serialization or as a
 * Parcel. Every field except id has a setter, so a caller can fill in a comment locally while the
 * id stays as received or as carried in a Parcel. The Parcel form is six strings in one fixed
 * order, shared by the constructor and writeToParcel.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxCollocationComment implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;

    @SerializedName("userId")
    private String userId;

    /**
     * Kept as the raw string from JSON with no date parsing here, so callers format or compare it
     * themselves.
     */
    @SerializedName("commCreateTime")
    private String commCreateTime;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("headPortrait")
    private String headPortrait;

    @SerializedName("content")
    private String content;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommCreateTime() {
        return commCreateTime;
    }

    public void setCommCreateTime(String commCreateTime) {
        this.commCreateTime = commCreateTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public WxCollocationComment() {
    }

    /**
     * Must read the six strings in the order writeToParcel writes them. Since all are strings, a
     * mismatch shifts values without raising any error.
     */
    protected WxCollocationComment(Parcel in) {
        id = in.readString();
        userId = in.readString();
        commCreateTime = in.readString();
        nickName = in.readString();
        headPortrait = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(commCreateTime);
        dest.writeString(nickName);
        dest.writeString(headPortrait);
        dest.writeString(content);
    }

    /**
     * Android finds this field by name when it recreates a comment from a Parcel, so it must keep
     * this name.
     */
    public static final Parcelable.Creator<WxCollocationComment> CREATOR = new Parcelable.Creator<WxCollocationComment>() {
        @Override
        public WxCollocationComment createFromParcel(Parcel source) {
            return new WxCollocationComment(source);
        }

        @Override
        public WxCollocationComment[] newArray(int size) {
            return new WxCollocationComment[size];
        }
    };
}
