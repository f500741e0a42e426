/*
 * Holds one like record with four string fields and passes it through Android parcels. The Parcel
 * constructor and writeToParcel use the order likeStaff, likeStaffNickname, likeDate, convId,
 * which differs from declaration order. Equality rests on likeStaff alone, so the one-argument
 * constructor builds a probe that matches any like by the same staff, whatever its convId or date.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 赞
 */
public class Like implements Parcelable {

    private String convId; // 动态

    private String likeStaff; // 赞的员工

    private String likeStaffNickname; // 赞用户的昵称

    private String likeDate; // 赞的时间


    public static final Parcelable.Creator<Like> CREATOR = new Parcelable.Creator<Like>() {
        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }

        @Override
        public Like createFromParcel(Parcel source) {
            return new Like(source);
        }
    };

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public Like() {
    }

    /**
     * Sets only likeStaff, the one field that equals reads.
     */
    public Like(String acc) {
        this.likeStaff = acc;
    }

    /**
     * This object's likeStaff must be non-null. Two likes by the same staff on different convId
     * values compare as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof Like))
            return false;
        return likeStaff.equals(((Like) obj).getLikeStaff());
    }

    /**
     * Reads in writeToParcel's order; convId is last here although it is declared first.
     */
    public Like(Parcel source) {
        this.likeStaff = source.readString();
        this.likeStaffNickname = source.readString();
        this.likeDate = source.readString();
        this.convId = source.readString();
    }

    public String getLikeStaff() {
        return likeStaff;
    }

    public void setLikeStaff(String likeStaff) {
        this.likeStaff = likeStaff;
    }

    public String getLikeStaffNickname() {
        return likeStaffNickname;
    }

    public void setLikeStaffNickname(String likeStaffNickname) {
        this.likeStaffNickname = likeStaffNickname;
    }

    public String getLikeDate() {
        return likeDate;
    }

    public void setLikeDate(String likeDate) {
        this.likeDate = likeDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.likeStaff);
        dest.writeString(this.likeStaffNickname);
        dest.writeString(this.likeDate);
        dest.writeString(this.convId);
    }
}
