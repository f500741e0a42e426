/*
 * Carries four string fields of a share record, mapped by Gson from the keys ID, SharedId,
 * ToSharedId and SharedTime, and can be passed as Serializable or Parcelable.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollocationSharedDetailFilter implements Serializable, Parcelable{


	private static final long serialVersionUID = 1L;

	 public static final Parcelable.Creator<CollocationSharedDetailFilter> CREATOR = new Creator<CollocationSharedDetailFilter>(){
	        @Override
	        public CollocationSharedDetailFilter[] newArray(int size) {
	            return new CollocationSharedDetailFilter[size];
	        }
	        @Override
	        public CollocationSharedDetailFilter createFromParcel(Parcel source) {
	            return new CollocationSharedDetailFilter(source);
	        }
	 };
	 
	public CollocationSharedDetailFilter() {
	}
	/**
	 * Reads the strings in the exact order writeToParcel writes them; changing one side without
	 * the other shifts every value into the wrong field.
	 */
	public CollocationSharedDetailFilter(Parcel source) {
		id = source.readString();
		sharedId = source.readString();
		toSharedId = source.readString();
		sharedTime = source.readString();
	}
	@SerializedName("ID")
	private String id;
	@SerializedName("SharedId")
	private String sharedId;
	@SerializedName("ToSharedId")
	private String toSharedId;
	@SerializedName("SharedTime")
	private String sharedTime;
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(sharedId);
		dest.writeString(toSharedId);
		dest.writeString(sharedTime);

	}

}
