/*
 * Holds a contact record of thirteen string fields and passes it through Android parcels.
 * writeToParcel and the Parcel constructor both walk the fields in declaration order, from
 * loginAccount to logoPathBig, and must stay in step. Equality rests on loginAccount alone, so new
 * RecomContact(account) serves as a probe that equals any full record with that account.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

public class RecomContact implements Parcelable {

    /**
     * This is the only field that equals compares, and it must be non-null on the object that
     * equals is called on.
     */
    private String loginAccount;// 名片ID

    private String nickName;

    private String eno;// 员工工号

    private String ename;// 员工姓名

    private String duty;// 工作职位

    private String hobby;

    /**
     * Stored and parcelled as a plain string; no code here interprets its value.
     */
    private String sexId;

    private String mobile;

    private String classifyName;

    private String classifyParentName;

    /**
     * The three logo paths are kept side by side and parcelled in the order logoPath,
     * logoPathSmall, logoPathBig.
     */
    private String logoPath;

    private String logoPathSmall;

    private String logoPathBig;

    /**
     * Android finds this static field to rebuild contacts; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<RecomContact> CREATOR = new Parcelable.Creator<RecomContact>() {
        @Override
        public RecomContact[] newArray(int size) {
            return new RecomContact[size];
        }

        @Override
        public RecomContact createFromParcel(Parcel source) {
            return new RecomContact(source);
        }
    };

    /**
     * Leaves all fields null.
     */
    public RecomContact() {
    }

    /**
     * Sets only loginAccount, the equality key; the other fields stay null.
     */
    public RecomContact(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     * Every field is a string, so a read moved out of place would not fail. It would instead put
     * each later value in the wrong field without any error.
     */
    public RecomContact(Parcel source) {
        this.loginAccount = source.readString();
        this.nickName = source.readString();
        this.eno = source.readString();
        this.ename = source.readString();
        this.duty = source.readString();
        this.hobby = source.readString();
        this.sexId = source.readString();
        this.mobile = source.readString();
        this.classifyName = source.readString();
        this.classifyParentName = source.readString();
        this.logoPath = source.readString();
        this.logoPathSmall = source.readString();
        this.logoPathBig = source.readString();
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

    public String getEno() {
        return eno;
    }

    public void setEno(String eno) {
        this.eno = eno;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getSexId() {
        return sexId;
    }

    public void setSexId(String sexId) {
        this.sexId = sexId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyParentName() {
        return classifyParentName;
    }

    public void setClassifyParentName(String classifyParentName) {
        this.classifyParentName = classifyParentName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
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

    /**
     * Writes in the same order that the Parcel constructor reads; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginAccount);
        dest.writeString(this.nickName);
        dest.writeString(this.eno);
        dest.writeString(this.ename);
        dest.writeString(this.duty);
        dest.writeString(this.hobby);
        dest.writeString(this.sexId);
        dest.writeString(this.mobile);
        dest.writeString(this.classifyName);
        dest.writeString(this.classifyParentName);
        dest.writeString(this.logoPath);
        dest.writeString(this.logoPathSmall);
        dest.writeString(this.logoPathBig);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same reference gives true, and null or another type gives false; otherwise the
     * loginAccount values are compared with String.equals. Example: new RecomContact("a1") equals
     * a full record whose loginAccount is a1, whatever its nickName.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof RecomContact))
            return false;
        return this.loginAccount.equals(((RecomContact) obj).getLoginAccount());
    }

}
