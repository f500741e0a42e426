/*
 * Carries one tag attached to a staff account as five strings and serialises them through Parcel
 * so the object can move between Android components; CREATOR calls the Parcel constructor, which
 * reads the fields back in the order writeToParcel writes them.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

public class StafffTag implements Parcelable {
	private String tagId;
	private String loginAccount;
	private String tagName;
	private String tagDesc;
	private String tagDate;

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagDesc() {
		return tagDesc;
	}

	public void setTagDesc(String tagDesc) {
		this.tagDesc = tagDesc;
	}

	public String getTagDate() {
		return tagDate;
	}

	public void setTagDate(String tagDate) {
		this.tagDate = tagDate;
	}

	public StafffTag() {

	}

	/**
	 * Order must mirror writeToParcel: tagId, loginAccount, tagName, tagDesc, tagDate; a mismatch
	 * shifts every later value into the wrong field.
	 */
	public StafffTag(Parcel source) {
		tagId = source.readString();
		loginAccount = source.readString();
		tagName = source.readString();
		tagDesc = source.readString();
		tagDate = source.readString();
	}

	// parcelable interface
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tagId);
		dest.writeString(loginAccount);
		dest.writeString(tagName);
		dest.writeString(tagDesc);
		dest.writeString(tagDate);
	}

	/**
	 * Android looks up this field by name to rebuild StafffTag instances and arrays.
	 */
	public static final Parcelable.Creator<StafffTag> CREATOR = new Parcelable.Creator<StafffTag>() {

		@Override
		public StafffTag[] newArray(int size) {
			return new StafffTag[size];
		}

		@Override
		public StafffTag createFromParcel(Parcel source) {
			return new StafffTag(source);
		}
	};
}
