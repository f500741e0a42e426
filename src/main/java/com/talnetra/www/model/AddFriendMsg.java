/*
 * Holds one add-friend record in three fields and carries it through a Parcel. writeToParcel
 * writes bareid, name and date in that order. CREATOR hands the Parcel to the private constructor,
 * which reads the fields back in the same order. Both methods must change together, or every value
 * after the change lands in the wrong field.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 添加好友记录: someone the user asked to be friends with, and when. Parcelable, so that the
 * add-friend notice broadcast carries it to the notice list.
 */
public class AddFriendMsg implements Parcelable {
	private String bareid;
	private String name;
	private long date;

	public String getBareid() {
		return bareid;
	}

	public void setBareid(String bareid) {
		this.bareid = bareid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public AddFriendMsg() {
	}

	/**
	 * Reached only through CREATOR. The reads must mirror writeToParcel exactly: two strings, then
	 * the long date.
	 */
	private AddFriendMsg(Parcel in) {
		bareid = in.readString();
		name = in.readString();
		date = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bareid);
		dest.writeString(name);
		dest.writeLong(date);
	}

	public static final Creator<AddFriendMsg> CREATOR = new Creator<AddFriendMsg>() {
		@Override
		public AddFriendMsg createFromParcel(Parcel source) {
			return new AddFriendMsg(source);
		}

		@Override
		public AddFriendMsg[] newArray(int size) {
			return new AddFriendMsg[size];
		}
	};
}
