/*
 * One collocation entry as Gson reads it from the service JSON, with its author, dates, picture
 * and counts; the counts are strings and userLevel is an int. It can travel as Serializable or as
 * Parcelable, and writeToParcel and the Parcel constructor move the same eleven fields in the same
 * order.
 */
package com.talnetra.www.extension.mb2c.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CollocationFilter implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @SerializedName("createUser")
    private String createUser;

    @SerializedName("userId")
    private String userId;

    @SerializedName("id")
    private String id;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("description")
    private String description;

    @SerializedName("pictureUrl")
    private String pictureUrl;

    @SerializedName("sharedCount")
    private String sharedCount;

    @SerializedName("favoriteCount")
    private String favoriteCount;

    @SerializedName("name")
    private String name;

    /**
     * An int, so a missing userLevel key reads as 0 rather than null.
     */
    @SerializedName("userLevel")
    private int userLevel;

    @SerializedName("commentCount")
    private String commentCount;

    public String getCreateUser() {
        return createUser;
    }

    /**
     * Only createUser, userId, id and createDate have setters; the other fields change only
     * through Gson or a Parcel.
     */
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getSharedCount() {
        return sharedCount;
    }

    public String getFavoriteCount() {
        return favoriteCount;
    }

    public String getName() {
        return name;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public CollocationFilter() {
    }

    /**
     * Reads must follow writeToParcel field for field: ten strings, with the one int in tenth
     * place. Reordering either side shifts every later value into the wrong field.
     */
    protected CollocationFilter(Parcel in) {
        createUser = in.readString();
        userId = in.readString();
        id = in.readString();
        createDate = in.readString();
        description = in.readString();
        pictureUrl = in.readString();
        sharedCount = in.readString();
        favoriteCount = in.readString();
        name = in.readString();
        userLevel = in.readInt();
        commentCount = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createUser);
        dest.writeString(userId);
        dest.writeString(id);
        dest.writeString(createDate);
        dest.writeString(description);
        dest.writeString(pictureUrl);
        dest.writeString(sharedCount);
        dest.writeString(favoriteCount);
        dest.writeString(name);
        dest.writeInt(userLevel);
        dest.writeString(commentCount);
    }

    /**
     * Android uses CREATOR to rebuild entries, and arrays of them, when they come out of an Intent
     * or Bundle.
     */
    public static final Creator<CollocationFilter> CREATOR = new Creator<CollocationFilter>() {
        @Override
        public CollocationFilter createFromParcel(Parcel in) {
            return new CollocationFilter(in);
        }

        @Override
        public CollocationFilter[] newArray(int size) {
            return new CollocationFilter[size];
        }
    };
}
