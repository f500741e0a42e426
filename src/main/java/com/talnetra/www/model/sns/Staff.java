/*
 * Holds a staff record of eight strings and passes it through Android parcels; ConversationCopy
 * and RecomCircle carry it nested inside their own parcels. writeToParcel and the Parcel
 * constructor share the order loginAccount, nickName, eshortname, the three photo paths, circleId,
 * openId, even though the accessors for openId and circleId come first in the class. Equality
 * rests on loginAccount alone.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:员工
 */
public class Staff implements Parcelable {

    private String loginAccount;

    private String nickName;

    private String eshortname;

    private String photoPath;

    private String photoPathSmall;

    private String photoPathBig;

    private String circleId;

    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Android reads this static field either directly or through readParcelable in the classes
     * that nest Staff; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Staff> CREATOR = new Parcelable.Creator<Staff>() {

        @Override
        public Staff[] newArray(int size) {
            return new Staff[size];
        }

        @Override
        public Staff createFromParcel(Parcel source) {
            return new Staff(source);
        }
    };

    /**
     * Leaves all fields null until they are set.
     */
    public Staff() {
       
    }

    /**
     * Reads must stay in writeToParcel's order. All fields are strings, so a misplaced read shifts
     * values without any error instead of failing.
     */
    public Staff(Parcel source) {
        this.loginAccount = source.readString();
        this.nickName = source.readString();
        this.eshortname = source.readString();
        this.photoPath = source.readString();
        this.photoPathSmall = source.readString();
        this.photoPathBig = source.readString();
        this.circleId = source.readString();
        this.openId = source.readString();
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEshortname() {
        return eshortname;
    }

    public void setEshortname(String eshortname) {
        this.eshortname = eshortname;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPathSmall() {
        return photoPathSmall;
    }

    public void setPhotoPathSmall(String photoPathSmall) {
        this.photoPathSmall = photoPathSmall;
    }

    public String getPhotoPathBig() {
        return photoPathBig;
    }

    public void setPhotoPathBig(String photoPathBig) {
        this.photoPathBig = photoPathBig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are ignored, so the PARCELABLE_WRITE_RETURN_VALUE passed in by the nesting classes has
     * no effect here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginAccount);
        dest.writeString(this.nickName);
        dest.writeString(this.eshortname);
        dest.writeString(this.photoPath);
        dest.writeString(this.photoPathSmall);
        dest.writeString(this.photoPathBig);
        dest.writeString(this.circleId);
        dest.writeString(this.openId);
    }

    /**
     * Calls getLoginAccount on the other object, so its loginAccount must be non-null. This
     * object's loginAccount may be null, in which case String.equals returns false. Example: a
     * staff with loginAccount u1 equals any other staff with u1, whatever its nickName or photos.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof Staff))
            return false;
        return ((Staff) obj).getLoginAccount().equals(loginAccount);
    }

}
