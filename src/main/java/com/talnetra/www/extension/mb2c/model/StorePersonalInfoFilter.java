/*
 * Pairs a store's StoreBasicInfo with the list of WxCollocationSetFilter entries that Gson fills
 * from the collocationList key. As a Parcel, the store info goes first as a nested Parcelable,
 * then the list. The constructor reads them back in that order, using each type's class loader.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StorePersonalInfoFilter implements Serializable, Parcelable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 店铺基本信息
	 */
	@SerializedName("storeBasicInfo")
	private StoreBasicInfo storeBasicInfo;
	
	/**
	 * Starts as an empty list, so a fresh object never returns null and readList has a list to
	 * fill; the setter can still replace it with null.
	 */
	@SerializedName("collocationList")
	private List<WxCollocationSetFilter> collocationExternalList = new ArrayList<WxCollocationSetFilter>();
	

	public StorePersonalInfoFilter() {
	}

	private StorePersonalInfoFilter(Parcel source) {
		storeBasicInfo = (StoreBasicInfo) source.readParcelable(StoreBasicInfo.class.getClassLoader());
		source.readList(collocationExternalList, WxCollocationSetFilter.class.getClassLoader());
	}

	public StoreBasicInfo getStoreBasicInfo() {
		return storeBasicInfo;
	}

	public void setStoreBasicInfo(StoreBasicInfo storeBasicInfo) {
		this.storeBasicInfo = storeBasicInfo;
	}

	public List<WxCollocationSetFilter> getCollocationExternalList() {
		return collocationExternalList;
	}

	public void setCollocationExternalList(
			List<WxCollocationSetFilter> collocationExternalList) {
		this.collocationExternalList = collocationExternalList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(storeBasicInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		// writeList writes each element through Parcel.writeValue, so every element must be a type
		// Parcel can write.
		dest.writeList(collocationExternalList);
	}

	public static final Parcelable.Creator<StorePersonalInfoFilter> CREATOR = new Parcelable.Creator<StorePersonalInfoFilter>() {

		@Override
		public StorePersonalInfoFilter[] newArray(int size) {
			return new StorePersonalInfoFilter[size];
		}

		@Override
		public StorePersonalInfoFilter createFromParcel(Parcel source) {

			return new StorePersonalInfoFilter(source);
		}
	};
}
