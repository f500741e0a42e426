/*
 * Records a discount applied under one promotion for an order and a user: the promotion ID and
 * name, a time string and the discount amount. Gson fills it from the JSON keys given by the
 * annotations. It travels between Android components as a Parcel of five strings followed by one
 * double.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromDisAmount implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<PromDisAmount> CREATOR = new Parcelable.Creator<PromDisAmount>() {
		
		@Override
		public PromDisAmount[] newArray(int size) {
			return new PromDisAmount[size];
		}
		
		@Override
		public PromDisAmount createFromParcel(Parcel source) {
			return new PromDisAmount(source);
		}
	};
	
	@SerializedName("ordeR_ID")
	private String orderId;
	@SerializedName("useR_ID")
	private String userID;
	@SerializedName("promotioN_ID")
	private String promotionId;
	@SerializedName("promotioN_NAME")
	private String promotionName;
	/**
	 * The time stays as the String the JSON supplied; this class does no date parsing.
	 */
	@SerializedName("diS_TIME")
	private String disTime;
	@SerializedName("diS_AMOUNT")
	private double disAmount;

	@Override
	public int describeContents() {
		return 0;
	}

	public PromDisAmount() {}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public double getDisAmount() {
		return disAmount;
	}

	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}

	public String getDisTime() {
		return disTime;
	}

	public void setDisTime(String disTime) {
		this.disTime = disTime;
	}

	/**
	 * Reads the five strings and then the double in writeToParcel's order. Moving a field, or
	 * changing only one side, shifts every later read and gives wrong values without any error.
	 */
	private PromDisAmount(Parcel source) {
		orderId = source.readString();
		userID = source.readString();
		promotionId = source.readString();
		promotionName = source.readString();
		disTime = source.readString();
		disAmount = source.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(userID);
		dest.writeString(promotionId);
		dest.writeString(promotionName);
		dest.writeString(disTime);
		dest.writeDouble(disAmount);
	}
}
