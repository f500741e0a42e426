/*
 * Records a promotion discount applied to an order for a user. Gson deserializes it from
 * mixed-case keys, and it can be passed as a Parcelable or Serializable. writeToParcel emits five
 * strings and then disAmount, and the Parcel constructor used by PromDisAmountVoCreator reads them
 * back in the same order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromDisAmountVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("ordeR_ID")
	private String orderId;
	@SerializedName("useR_ID")
	private String userID;
	@SerializedName("promotioN_ID")
	private String promotionId;
	@SerializedName("promotioN_NAME")
	private String promotionName;
	/**
	 * Kept as a raw string, and no date parsing happens in this class.
	 */
	@SerializedName("diS_TIME")
	private String disTime;
	/**
	 * A primitive double, so an absent key leaves 0.0 rather than null.
	 */
	@SerializedName("diS_AMOUNT")
	private double disAmount;

	public static final Parcelable.Creator<PromDisAmountVo> CREATOR = new PromDisAmountVoCreator();

	public PromDisAmountVo() {
		super();
	}

	/**
	 * The read order (orderId, userID, promotionId, promotionName, disTime, disAmount) must track
	 * writeToParcel exactly, because the Parcel stores values by position only.
	 */
	PromDisAmountVo(Parcel parcel) {
		this.orderId = parcel.readString();
		this.userID = parcel.readString();
		this.promotionId = parcel.readString();
		this.promotionName = parcel.readString();
		this.disTime = parcel.readString();
		this.disAmount = parcel.readDouble();
	}

	public int describeContents() {
		return 0;
	}

	public double getDisAmount() {
		return disAmount;
	}

	public String getDisTime() {
		return disTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public String getUserID() {
		return userID;
	}

	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}

	public void setDisTime(String disTime) {
		this.disTime = disTime;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.orderId);
		dest.writeString(this.userID);
		dest.writeString(this.promotionId);
		dest.writeString(this.promotionName);
		dest.writeString(this.disTime);
		dest.writeDouble(this.disAmount);
	}
}
