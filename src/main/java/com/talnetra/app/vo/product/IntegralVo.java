/*
 * Holds a product's points details as five strings and passes them between Android components as a
 * Parcelable. Gson fills userDouble from the JSON key "double", because double is a Java keyword
 * and cannot be a field name. CREATOR rebuilds instances through the Parcel constructor, which
 * reads the strings in the same order writeToParcel writes them, so a field added to one method
 * must go at the same spot in the other.
 */
package com.talnetra.app.vo.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 积分vo类
 */
public class IntegralVo implements Parcelable {
	/** 组合积分文字说明 */
	public String integralInfo;
	/** 用户等级 */
	public String userLevel;
	/** 用户姓名 */
	public String userName;
	/** 一倍积分 */
	@SerializedName("double")
	public String userDouble;
	public String icon_content;

	public IntegralVo() {
	}

	IntegralVo(Parcel in) {
		integralInfo = in.readString();
		userLevel = in.readString();
		userName = in.readString();
		userDouble = in.readString();
		icon_content = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(integralInfo);
		dest.writeString(userLevel);
		dest.writeString(userName);
		dest.writeString(userDouble);
		dest.writeString(icon_content);
	}

	public static final Creator<IntegralVo> CREATOR = new Creator<IntegralVo>() {
		@Override
		public IntegralVo createFromParcel(Parcel in) {
			return new IntegralVo(in);
		}

		@Override
		public IntegralVo[] newArray(int size) {
			return new IntegralVo[size];
		}
	};
}
