/*
 * Holds one staff member's profile as thirty string fields and passes it between Android
 * components through Parcel. Setters store values unchanged. The count getters and getDeptName
 * normalise on read: a missing count becomes "0", a decimal part is cut off, and a missing
 * department name becomes an empty string. writeToParcel and the Parcel constructor walk the same
 * thirty fields in the same order, and CREATOR connects that constructor to Android's
 * unmarshalling.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.Utils;

public class StaffFull implements Parcelable{

	private String loginAccount;
	private String nickName;
	private String photoPath;
	private String photoPathSmall;
	private String photoPathBig;
	private String deptId;
	private String deptName;
	private String eno;
	private String ename;
	private String eshortname;
	private String selfDesc;
	private String duty;
	private String birthday;
	private String specialty;
	private String hobby;
	private String workPhone;
	private String mobile;
	private String totalPoint;
	private String registerDate;
	private String activeDate;
	private String attenStaffNum;
	private String fansNum;
	private String publishNum;
	private String fafaJid;
	private String sexId;
	private String authLevel;
	private String microUse;
	private String mobileIsBind;
	private String openId;
	private String ldapUid;

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getMobileIsBind() {
		return mobileIsBind;
	}

	public void setMobileIsBind(String mobileIsBind) {
		this.mobileIsBind = mobileIsBind;
	}

	public String getMicroUse() {
		return microUse;
	}

	public void setMicroUse(String microUse) {
		this.microUse = microUse;
	}

	public String getSexId() {
		return sexId;
	}

	public void setSexId(String sexId) {
		this.sexId = sexId;
	}

	public String getAuthLevel() {
		return authLevel;
	}

	public void setAuthLevel(String authLevel) {
		this.authLevel = authLevel;
	}

	public String getAttenStaffNum() {
		// Returns "0" when Utils.stringIsNull is true for the stored text, so callers get a
		// displayable count instead of null.
		if(Utils.stringIsNull(attenStaffNum))
			return "0";
		// Keeps only the text before the first dot, so a count stored as "12.0" comes back as "12"
		// and "7" stays "7"; the stored field itself is not changed.
		return attenStaffNum.split("\\.")[0];
	}

	/**
	 * Stores the raw text, decimals included; the getter does the trimming, and writeToParcel
	 * sends this raw value.
	 */
	public void setAttenStaffNum(String attenStaffNum) {
		this.attenStaffNum = attenStaffNum;
	}

	/**
	 * Same normalisation as getAttenStaffNum: "0" when Utils.stringIsNull is true, otherwise the
	 * text before the first dot, e.g. "35.0" gives "35".
	 */
	public String getFansNum() {
		if(Utils.stringIsNull(fansNum))
			return "0";
		return fansNum.split("\\.")[0];
	}

	public void setFansNum(String fansNum) {
		this.fansNum = fansNum;
	}

	/**
	 * Follows the same rule as the other count getters, so a stored "4.0" is returned as "4".
	 */
	public String getPublishNum() {
		if(Utils.stringIsNull(publishNum))
			return "0";
		return publishNum.split("\\.")[0];
	}

	public void setPublishNum(String publishNum) {
		this.publishNum = publishNum;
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
	public String getDeptId() {
		return deptId;
	}
	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}
	public String getDeptName() {
		// Substitutes an empty string when Utils.stringIsNull is true, so callers can display or
		// concatenate the name without a null check.
		if(Utils.stringIsNull(deptName))
			return "";
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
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
	public String getEshortname() {
		return eshortname;
	}
	public void setEshortname(String eshortname) {
		this.eshortname = eshortname;
	}
	public String getSelfDesc() {
		return selfDesc;
	}
	public void setSelfDesc(String selfDesc) {
		this.selfDesc = selfDesc;
	}
	public String getDuty() {
		return duty;
	}
	public void setDuty(String duty) {
		this.duty = duty;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getSpecialty() {
		return specialty;
	}
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
	public String getHobby() {
		return hobby;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getWorkPhone() {
		return workPhone;
	}
	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getTotalPoint() {
		return totalPoint;
	}
	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}
	public String getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}
	public String getActiveDate() {
		return activeDate;
	}
	public void setActiveDate(String activeDate) {
		this.activeDate = activeDate;
	}

	
	
	public String getFafaJid() {
		return fafaJid;
	}
	public void setFafaJid(String fafaJid) {
		this.fafaJid = fafaJid;
	}



	/**
	 * Leaves every field null; values are filled in afterwards through the setters.
	 */
	public StaffFull(){
		
	}
	
	
	//parcelable interface
	@Override
	public int describeContents() {
		// Only strings are written, no file descriptors, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format: the Parcel constructor reads the same thirty strings
		// in the same sequence, so a field added, removed or moved in one place must change
		// identically in the other, or every later value lands in the wrong field. Null fields
		// pass through writeString and come back as null.
		dest.writeString(loginAccount);
		dest.writeString(nickName);
		dest.writeString(photoPath);
		dest.writeString(photoPathSmall);
		dest.writeString(photoPathBig);
		dest.writeString(deptId);
		dest.writeString(deptName);
		dest.writeString(eno);
		dest.writeString(ename);
		dest.writeString(eshortname);
		dest.writeString(selfDesc);
		dest.writeString(duty);
		dest.writeString(birthday);
		dest.writeString(specialty);
		dest.writeString(hobby);
		dest.writeString(workPhone);
		dest.writeString(mobile);
		dest.writeString(totalPoint);
		dest.writeString(registerDate);
		dest.writeString(activeDate);
		dest.writeString(attenStaffNum);
		dest.writeString(fansNum);
		dest.writeString(publishNum);
		dest.writeString(fafaJid);
		dest.writeString(sexId);
		dest.writeString(authLevel);
		dest.writeString(microUse);
		dest.writeString(mobileIsBind);
		dest.writeString(openId);
		dest.writeString(ldapUid);
	
	}
	
	/**
	 * Android finds this public static field by the name CREATOR when rebuilding a StaffFull, or
	 * an array of them, from a Parcel.
	 */
	public static final Parcelable.Creator<StaffFull> CREATOR = new Parcelable.Creator<StaffFull>() {	
		
		@Override
		public StaffFull[] newArray(int size) {
			return new StaffFull[size];
		}
		@Override
		public StaffFull createFromParcel(Parcel source) {
			return new StaffFull(source);
		}
	};
	
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them; the raw count strings are
	 * restored, so the getters apply their trimming again after transfer.
	 */
	public StaffFull(Parcel source){
		loginAccount = source.readString();
		nickName = source.readString();
		photoPath = source.readString();
		photoPathSmall = source.readString();
		photoPathBig = source.readString();
		deptId = source.readString();
		deptName = source.readString();
		eno = source.readString();
		ename = source.readString();
		eshortname = source.readString();
		selfDesc = source.readString();
		duty = source.readString();
		birthday = source.readString();
		specialty = source.readString();
		hobby = source.readString();
		workPhone = source.readString();
		mobile = source.readString();
		totalPoint = source.readString();
		registerDate = source.readString();
		activeDate = source.readString();
		attenStaffNum = source.readString();
		fansNum = source.readString();
		publishNum = source.readString();
		fafaJid = source.readString();
		sexId = source.readString();
		authLevel = source.readString();
		microUse = source.readString();
		mobileIsBind = source.readString();
		openId = source.readString();
		ldapUid = source.readString();
	}

	/**
	 * ldapUid is last in both writeToParcel and the Parcel constructor, so it is the final value
	 * read from the Parcel.
	 */
	public String getLdapUid() {
		return ldapUid;
	}

	public void setLdapUid(String ldapUid) {
		this.ldapUid = ldapUid;
	}
}
