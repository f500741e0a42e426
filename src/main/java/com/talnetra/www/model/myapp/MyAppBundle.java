/*
 * Passes an app id and its opening data between screens inside a Parcel. The constructor sets both
 * values and the class has no setters. CREATOR rebuilds the object through the private Parcel
 * constructor, which reads appId and then data, the same order writeToParcel writes them.
 */
package com.talnetra.www.model.myapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an app's screens hand one another: the app's id and the data the screen opens with.
 */
public class MyAppBundle implements Parcelable {
	private String appId;
	private String data;

	public MyAppBundle(String appId, String data) {
		this.appId = appId;
		this.data = data;
	}

	/**
	 * Reached only through CREATOR. It must read in the same order that writeToParcel writes.
	 */
	private MyAppBundle(Parcel in) {
		appId = in.readString();
		data = in.readString();
	}

	public String getAppId() {
		return appId;
	}

	public String getData() {
		return data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appId);
		dest.writeString(data);
	}

	public static final Parcelable.Creator<MyAppBundle> CREATOR = new Parcelable.Creator<MyAppBundle>() {
		@Override
		public MyAppBundle createFromParcel(Parcel in) {
			return new MyAppBundle(in);
		}

		@Override
		public MyAppBundle[] newArray(int size) {
			return new MyAppBundle[size];
		}
	};
}
