/*
 * Carries one bulletin as eight mutable strings: its id, the circle and group it belongs to, its
 * date and text, and the posting staff's id, nickname and photo. It can cross Android component
 * boundaries as a Parcelable. The Parcel constructor and writeToParcel move the strings in one
 * shared order, and CREATOR is what the framework calls to rebuild an instance. No equals is
 * defined, so two instances with the same bulletinId are still different objects to lists and
 * sets.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

public class Bulletin implements Parcelable {

    private String bulletinId;
    private String circleId;
    private String groupId;
    private String bulletinDate;
    private String bulletinDesc;
    private String bulletinStaff;
    private String bulletinStaffNickname;
    private String bulletinStaffPhoto;

    public Bulletin() {
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them: id, circle, group, date,
     * text, staff, nickname, photo. A new field has to go in at the same position in both methods,
     * or every later value lands in the wrong field.
     */
    public Bulletin(Parcel source) {
        bulletinId = source.readString();
        circleId   = source.readString();
        groupId    = source.readString();
        bulletinDate = source.readString();
        bulletinDesc = source.readString();
        bulletinStaff = source.readString();
        bulletinStaffNickname = source.readString();
        bulletinStaffPhoto = source.readString();
    }

    public String getBulletinId() {
        return bulletinId;
    }

    public void setBulletinId(String bulletinId) {
        this.bulletinId = bulletinId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getBulletinDate() {
        return bulletinDate;
    }

    public void setBulletinDate(String bulletinDate) {
        this.bulletinDate = bulletinDate;
    }

    public String getBulletinDesc() {
        return bulletinDesc;
    }

    public void setBulletinDesc(String bulletinDesc) {
        this.bulletinDesc = bulletinDesc;
    }

    public String getBulletinStaff() {
        return bulletinStaff;
    }

    public void setBulletinStaff(String bulletinStaff) {
        this.bulletinStaff = bulletinStaff;
    }

    public String getBulletinStaffNickname() {
        return bulletinStaffNickname;
    }

    public void setBulletinStaffNickname(String bulletinStaffNickname) {
        this.bulletinStaffNickname = bulletinStaffNickname;
    }

    public String getBulletinStaffPhoto() {
        return bulletinStaffPhoto;
    }

    public void setBulletinStaffPhoto(String bulletinStaffPhoto) {
        this.bulletinStaffPhoto = bulletinStaffPhoto;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
                        
        dest.writeString(bulletinId);
        dest.writeString(circleId);
        dest.writeString(groupId);
        dest.writeString(bulletinDate);
        dest.writeString(bulletinDesc);
        dest.writeString(bulletinStaff);
        dest.writeString(bulletinStaffNickname);
        dest.writeString(bulletinStaffPhoto);
        
    }
    
    /**
     * Android uses this to rebuild Bulletin objects from a Parcel; newArray only allocates an
     * empty array.
     */
    public static final Parcelable.Creator<Bulletin> CREATOR = new Parcelable.Creator<Bulletin>() {
        @Override
        public Bulletin[] newArray(int size) {
            return new Bulletin[size];
        }
        
        @Override
        public Bulletin createFromParcel(Parcel source) {
            return new Bulletin(source);
        }
    };
}
