/*
 * Holds one payment record that Gson reads from JSON, with most keys mapped through
 * @SerializedName, and passes it between Android components by Java serialization or Parcel.
 * writeToParcel and the private Parcel constructor move nine strings and then the double amount in
 * the same fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentFilterList implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Unlike the other mapped keys here this one is fully upper-case; Gson matches case exactly,
	 * so the JSON must use ORDER_ID.
	 */
	@SerializedName("ORDER_ID")
	private String orderID;
	private String payment;
	@SerializedName("paY_STATE")
	private String payState;
	@SerializedName("paY_TYPE")
	private String payType;
	@SerializedName("paY_TIME")
	private String payTime;
	private String status;
	@SerializedName("paY_STATE_NAME")
	private String payStateName;
	private String remark;
	/**
	 * A primitive double, so when the key is missing from the JSON the field stays 0.0 and cannot
	 * be told apart from a real zero.
	 */
	@SerializedName("makE_AMOUNT")
	private double makeAmount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	/**
	 * The accessor spelling differs from the field; Gson reads fields, not accessors, so the JSON
	 * key stays payment.
	 */
	public String getPayMent() {
		return payment;
	}

	public void setPayMent(String payMent) {
		this.payment = payMent;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public double getMakeAmount() {
		return makeAmount;
	}

	public void setMakeAmount(double makeAmount) {
		this.makeAmount = makeAmount;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayStateName() {
		return payStateName;
	}

	public void setPayStateName(String payStateName) {
		this.payStateName = payStateName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public PaymentFilterList() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(orderID);
		dest.writeString(payment);
		dest.writeString(payState);
		dest.writeString(payType);
		dest.writeString(payTime);
		dest.writeString(status);
		dest.writeString(payStateName);
		dest.writeString(remark);
		// The double goes last and is read last with readDouble; a string-versus-double mismatch
		// at any position shifts all the reads after it.
		dest.writeDouble(makeAmount);

	}

	public static final Parcelable.Creator<PaymentFilterList> CREATOR = new Parcelable.Creator<PaymentFilterList>() {
		@Override
		public PaymentFilterList[] newArray(int size) {
			return new PaymentFilterList[size];
		}

		@Override
		public PaymentFilterList createFromParcel(Parcel source) {
			return new PaymentFilterList(source);
		}
	};

	/**
	 * Reads back in writeToParcel's order; private so only CREATOR calls it.
	 */
	private PaymentFilterList(Parcel source) {
		this.id = source.readString();
		this.orderID = source.readString();
		this.payment = source.readString();
		this.payState = source.readString();
		this.payType = source.readString();
		this.payTime = source.readString();
		this.status = source.readString();
		this.payStateName = source.readString();
		this.remark = source.readString();
		this.makeAmount = source.readDouble();
	}

}
