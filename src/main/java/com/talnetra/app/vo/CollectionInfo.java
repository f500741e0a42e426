/*
 * Gson-mapped collection summary that can also be passed between Android components as a
 * Parcelable. writeToParcel writes the ten String fields in a fixed order, and the Parcel
 * constructor reached through CREATOR reads them back in that same order. This order differs from
 * the declaration order, so the two lists must change together.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CollectionInfo implements Parcelable {
    @SerializedName("amount")
    public String amount;
    @SerializedName("sharedCount")
    public String sharedCount;
    @SerializedName("favoriteCount")
    public String favoriteCount;
    @SerializedName("pictureUrl")
    public String pictureUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public String id;
    @SerializedName("thrumbnailUrl")
    public String thrumbnailUrl;
    @SerializedName("creatE_DATE")
    public String creatE_DATE;
    @SerializedName("creatE_USER")
    public String creatE_USER;

    public CollectionInfo() {
    }

    /**
     * Rebuilds an instance from a Parcel. Each readString must line up with the matching
     * writeString in writeToParcel, or values land in the wrong fields.
     */
    protected CollectionInfo(Parcel in) {
        amount = in.readString();
        id = in.readString();
        sharedCount = in.readString();
        creatE_USER = in.readString();
        favoriteCount = in.readString();
        pictureUrl = in.readString();
        description = in.readString();
        name = in.readString();
        creatE_DATE = in.readString();
        thrumbnailUrl = in.readString();
    }

    public static final Creator<CollectionInfo> CREATOR = new Creator<CollectionInfo>() {
        @Override
        public CollectionInfo createFromParcel(Parcel in) {
            return new CollectionInfo(in);
        }

        @Override
        public CollectionInfo[] newArray(int size) {
            return new CollectionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here (amount, then id, then sharedCount, and so on) is the format the Parcel
     * constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(amount);
        dest.writeString(id);
        dest.writeString(sharedCount);
        dest.writeString(creatE_USER);
        dest.writeString(favoriteCount);
        dest.writeString(pictureUrl);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(creatE_DATE);
        dest.writeString(thrumbnailUrl);
    }
}
