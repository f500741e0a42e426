/*
 * A tab page entry holding a tab name and a fragment name as strings, passable as Serializable or
 * Parcelable.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 容器中的一页
 */
public class FragmentContainerVo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String tabName;
	public String fragmentName;

	public FragmentContainerVo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected FragmentContainerVo(Parcel in) {
		tabName = in.readString();
		fragmentName = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must match the order the Parcel constructor reads, tabName first and fragmentName
		// second; swapping them swaps the values.
		dest.writeString(tabName);
		dest.writeString(fragmentName);
	}

	/**
	 * Unparcelling looks up this public static field named CREATOR by reflection, so its name and
	 * modifiers must stay.
	 */
	public static final Creator<FragmentContainerVo> CREATOR = new Creator<FragmentContainerVo>() {
		@Override
		public FragmentContainerVo createFromParcel(Parcel in) {
			return new FragmentContainerVo(in);
		}

		@Override
		public FragmentContainerVo[] newArray(int size) {
			return new FragmentContainerVo[size];
		}
	};
}
