/*
 * Holds a circle record, including a nested Staff, and passes it through Android parcels. The
 * Parcel constructor and writeToParcel share one order: eight strings in declaration order, then
 * the Staff written with its class name. Equality uses circleId alone, so the one-argument
 * constructor gives an object that matches any full record with the same id, for example in a List
 * lookup.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:推荐圈子
 */
public class RecomCircle implements Parcelable {

    private String circleId;

    private String circleName;

    private String crateStaff;

    private String logoPathSmall;

    private String logoPathBig;

    private String logoPath;

    private String createDate;

    /**
     * The count is kept as a string and parcelled as a string like the other fields; no parsing
     * happens here.
     */
    private String staffNum;

    /**
     * May be null: writeParcelable writes a null marker, and readParcelable then returns null.
     */
    private Staff staff; // 圈主

    public static final Creator<RecomCircle> CREATOR = new Creator<RecomCircle>() {

        @Override
        public RecomCircle[] newArray(int size) {
            return new RecomCircle[size];
        }

        @Override
        public RecomCircle createFromParcel(Parcel source) {
            return new RecomCircle(source);
        }
    };

    public RecomCircle() {

    }

    /**
     * Sets only circleId, the field that equals compares; all other fields stay null.
     */
    public RecomCircle(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Reads must stay in writeToParcel's order, with the Staff last; Staff's class loader lets the
     * nested object's CREATOR be found.
     */
    public RecomCircle(Parcel in) {
        this.circleId = in.readString();
        this.circleName = in.readString();
        this.crateStaff = in.readString();
        this.logoPathSmall = in.readString();
        this.logoPathBig = in.readString();
        this.logoPath = in.readString();
        this.createDate = in.readString();
        this.staffNum = in.readString();
        this.staff = (Staff) in.readParcelable(Staff.class.getClassLoader());
    }

    /**
     * flags are not used here, and the flag passed to Staff is ignored by Staff.writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.circleId);
        dest.writeString(this.circleName);
        dest.writeString(this.crateStaff);
        dest.writeString(this.logoPathSmall);
        dest.writeString(this.logoPathBig);
        dest.writeString(this.logoPath);
        dest.writeString(this.createDate);
        dest.writeString(this.staffNum);
        dest.writeParcelable(this.staff, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCrateStaff() {
        return crateStaff;
    }

    public void setCrateStaff(String crateStaff) {
        this.crateStaff = crateStaff;
    }

    public String getLogoPathSmall() {
        return logoPathSmall;
    }

    public void setLogoPathSmall(String logoPathSmall) {
        this.logoPathSmall = logoPathSmall;
    }

    public String getLogoPathBig() {
        return logoPathBig;
    }

    public void setLogoPathBig(String logoPathBig) {
        this.logoPathBig = logoPathBig;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(String staffNum) {
        this.staffNum = staffNum;
    }

    public Staff getStaff() {
        return staff;
    }

    public void setStaff(Staff staff) {
        this.staff = staff;
    }

    /**
     * Returns 0 because no file descriptors are parcelled.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same reference gives true, and null or a non-RecomCircle gives false; otherwise the
     * circleIds are compared with String.equals. This object's circleId must be non-null, or a
     * NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof RecomCircle))
            return false;
        return circleId.equals(((RecomCircle) obj).getCircleId());
    }
}
