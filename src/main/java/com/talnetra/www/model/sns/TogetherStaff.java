package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Member of a Together activity. Two members count as equal when their staffIds are equal.
 */
public class TogetherStaff implements Parcelable{
	private String convId;
	private String staffId;
	private String staffName;
	
	
	public String getConvId() {
		return convId;
	}

	public void setConvId(String convId) {
		this.convId = convId;
	}

	public TogetherStaff(){
		
	}
	/**
	 * Sets staffId alone, which is enough for equality lookups such as
	 * Together.removeTogetherStaff.
	 */
	public TogetherStaff(String id){
		this.staffId = id;
	}
	/**
	 * Reads staffId, staffName, convId in the same order writeToParcel writes them.
	 */
	public TogetherStaff(Parcel source){
		staffId = source.readString();
		staffName = source.readString();
		convId = source.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(staffId);
		dest.writeString(staffName);
		dest.writeString(convId);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Parcelable.Creator<TogetherStaff> CREATOR = new Parcelable.Creator<TogetherStaff>() {
		
		@Override
		public TogetherStaff[] newArray(int size) {
			return new TogetherStaff[size];
		}
		
		@Override
		public TogetherStaff createFromParcel(Parcel source) {
			return new TogetherStaff(source);
		}
	};

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	
	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || !(o instanceof TogetherStaff))
			return false;
		// Returns false when this object's staffId is null and the other object is
		// not the same instance. hashCode is not overridden, so hash-based collections will not
		// treat equal members as the same key.
		return staffId != null && staffId.equals(((TogetherStaff) o).getStaffId());
	}
}
