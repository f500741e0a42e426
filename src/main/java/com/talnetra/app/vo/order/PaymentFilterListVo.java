/*
 * Represents one payment record in a filtered list. Gson fills it from JSON, and it is passed
 * between components as a Parcelable or Serializable. The Parcel constructor restores nine strings
 * followed by the double amount, mirroring writeToParcel, and PaymentFilterListVoCreator is the
 * only caller shown. The getters and setters pass fields through unchanged, and getPayMent and
 * setPayMent work on the payment field.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentFilterListVo implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id, payment, status and remark have no annotation, so Gson uses their field names as JSON
	 * keys.
	 */
	private String id;
	@SerializedName("order_id")
	private String orderID;
	private String payment;
	@SerializedName("paY_STATE")
	private String payState;
	@SerializedName("pay_type")
	private String payType;
	/**
	 * Named payTime, but Gson fills it from the JSON key create_time.
	 */
	@SerializedName("create_time")
	private String payTime;
	private String status;
	@SerializedName("paY_STATE_NAME")
	private String payStateName;
	private String remark;
	/**
	 * Filled from pay_price. Because it is a primitive, it stays 0.0 when the key is absent from
	 * the JSON.
	 */
	@SerializedName("pay_price")
	private double makeAmount;

	public static final Parcelable.Creator<PaymentFilterListVo> CREATOR = new PaymentFilterListVoCreator();

	public PaymentFilterListVo() {
		super();
	}

	/**
	 * The order must match writeToParcel: nine readString calls, then readDouble for makeAmount. A
	 * double read out of place would misread the bytes of the following values.
	 */
	PaymentFilterListVo(Parcel parcel) {
		this.id = parcel.readString();
		this.orderID = parcel.readString();
		this.payment = parcel.readString();
		this.payState = parcel.readString();
		this.payType = parcel.readString();
		this.payTime = parcel.readString();
		this.status = parcel.readString();
		this.payStateName = parcel.readString();
		this.remark = parcel.readString();
		this.makeAmount = parcel.readDouble();
	}

	public int describeContents() {
		return 0;
	}

	public String getId() {
		return id;
	}

	public double getMakeAmount() {
		return makeAmount;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getPayMent() {
		return payment;
	}

	public String getPayState() {
		return payState;
	}

	public String getPayStateName() {
		return payStateName;
	}

	public String getPayTime() {
		return payTime;
	}

	public String getPayType() {
		return payType;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatus() {
		return status;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMakeAmount(double makeAmount) {
		this.makeAmount = makeAmount;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setPayMent(String payment) {
		this.payment = payment;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public void setPayStateName(String payStateName) {
		this.payStateName = payStateName;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The double goes last to match the constructor. flags is not used.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.orderID);
		dest.writeString(this.payment);
		dest.writeString(this.payState);
		dest.writeString(this.payType);
		dest.writeString(this.payTime);
		dest.writeString(this.status);
		dest.writeString(this.payStateName);
		dest.writeString(this.remark);
		dest.writeDouble(this.makeAmount);
	}
}
