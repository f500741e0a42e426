/*
 * Parcelable and Serializable type with no fields: writeToParcel writes nothing, and CREATOR
 * returns a new empty instance.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CollocationSharedFilterList implements Serializable,Parcelable{

	private static final long serialVersionUID = -3967621070546487205L;

	public static final Parcelable.Creator<CollocationSharedFilterList> CREATOR = new Parcelable.Creator<CollocationSharedFilterList>() {
		@Override
		public CollocationSharedFilterList createFromParcel(Parcel source) {
			// Reads nothing from source, matching the empty writeToParcel.
			return new CollocationSharedFilterList();
		}

		@Override
		public CollocationSharedFilterList[] newArray(int size) {
			return new CollocationSharedFilterList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
	
}
