/*
 * Holds one commission settlement entry, with payee bank details, payment state and the settled
 * amount, parsed by Gson and passed between Android components through Serializable or Parcelable.
 * Several Java field names differ from their JSON keys: the value under "srC_DOC_CODE" lands in
 * settleCode and "amount" lands in settleAmount, so searching the JSON by field name will not find
 * them. writeToParcel emits nineteen strings and one double, with the double in fifteenth place.
 * The private Parcel constructor reads them back in the same sequence.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommissionSettleDetail implements Serializable,Parcelable{

	private static final long serialVersionUID = 1L;

	/**
	 * Android finds this creator by its exact public static name when rebuilding objects from a
	 * Parcel; createFromParcel passes the Parcel to the private constructor.
	 */
	public static final Parcelable.Creator<CommissionSettleDetail> CREATOR = new Parcelable.Creator<CommissionSettleDetail>() {

		public CommissionSettleDetail[] newArray(int size) {
			return new CommissionSettleDetail[size];
		}

		public CommissionSettleDetail createFromParcel(Parcel source) {
			return new CommissionSettleDetail(source);
		}

	};

	/**
	 * Filled from the "settlE_BALANCE_ID" key, even though the field and its accessors are named
	 * just id.
	 */
	@SerializedName("settlE_BALANCE_ID")
	private String id;
	
	/**
	 * Filled from "settlE_DTL_ID", a separate value from id above.
	 */
	@SerializedName("settlE_DTL_ID")
	private String settleId;

	@SerializedName("selleR_ID")
	private String sellerId;
	
	@SerializedName("srC_DOC_CODE")
	private String settleCode;
	
	@SerializedName("carD_NO")
	private String cardNo;
	
	@SerializedName("banK_NAME")
	private String bankName;
	
	@SerializedName("accounT_NAME")
	private String accountName;
	
	@SerializedName("paY_NO")
	private String payNo;
	
	@SerializedName("paY_TYPE")
	private String payType;
	
	@SerializedName("paY_STATE")
	private String payState;
	
	@SerializedName("paY_DESC")
	private String payDesc;
	
	/**
	 * remark and status have no annotation, so Gson matches them by their Java field names.
	 */
	private String remark;
	
	@SerializedName("balancE_TIME")
	private String balanceTime;
	
	private String status;
	
	/**
	 * A double read from the "amount" key; a missing key leaves 0.0. Summing these as doubles
	 * carries binary rounding, for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	@SerializedName(value="amount")
	private double settleAmount;
	
	/**
	 * Year and month are kept as strings exactly as they arrive and are never parsed into numbers
	 * here.
	 */
	@SerializedName("settlE_YEAR")
	private String settleYear;
	
	@SerializedName("settlE_MONTH")
	private String settleMonth;
	
	@SerializedName("lisT_NO")
	private String listNo;
	
	@SerializedName("settlE_STATE")
	private String settleState;
	
	/**
	 * settleState and settleStateName are filled independently from JSON, and nothing here keeps
	 * the two consistent.
	 */
	@SerializedName("settlE_STATE_NAME")
	private String settleStateName;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	

	public String getListNo() {
		return listNo;
	}

	public void setListNo(String listNo) {
		this.listNo = listNo;
	}

	public String getSettleState() {
		return settleState;
	}

	public void setSettleState(String settleState) {
		this.settleState = settleState;
	}

	public String getSettleStateName() {
		return settleStateName;
	}

	public void setSettleStateName(String settleStateName) {
		this.settleStateName = settleStateName;
	}

	public String getSettleId() {
		return settleId;
	}

	public void setSettleId(String settleId) {
		this.settleId = settleId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSettleCode() {
		return settleCode;
	}

	public void setSettleCode(String settleCode) {
		this.settleCode = settleCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public double getSettleAmount() {
		return settleAmount;
	}

	public void setSettleAmount(double settleAmount) {
		this.settleAmount = settleAmount;
	}

	public String getPayNo() {
		return payNo;
	}

	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getPayDesc() {
		return payDesc;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBalanceTime() {
		return balanceTime;
	}

	public void setBalanceTime(String balanceTime) {
		this.balanceTime = balanceTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSettleYear() {
		return settleYear;
	}

	public void setSettleYear(String settleYear) {
		this.settleYear = settleYear;
	}

	public String getSettleMonth() {
		return settleMonth;
	}

	public void setSettleMonth(String settleMonth) {
		this.settleMonth = settleMonth;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Default constructor for Gson, or for callers that build an instance and then call setters.
	 */
	public CommissionSettleDetail() {

	}

	/**
	 * Reads each value by position. The readDouble in fifteenth place must line up with
	 * writeDouble in writeToParcel, or every later string is read from the wrong bytes.
	 */
	private CommissionSettleDetail(Parcel source) {

		id=source.readString();
		settleId=source.readString();
		sellerId=source.readString();
		settleCode=source.readString();
		cardNo=source.readString();
		bankName=source.readString();
		accountName=source.readString();
		payNo=source.readString();
		payType=source.readString();
		payState=source.readString();
		payDesc=source.readString();
		remark=source.readString();
		balanceTime=source.readString();
		status=source.readString();
		settleAmount =source.readDouble();
		settleYear=source.readString();
		settleMonth=source.readString();
		listNo=source.readString();
		settleState=source.readString();
		settleStateName=source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(settleId);
		dest.writeString(sellerId);
		dest.writeString(settleCode);
		dest.writeString(cardNo);
		dest.writeString(bankName);
		dest.writeString(accountName);
		dest.writeString(payNo);
		dest.writeString(payType);
		dest.writeString(payState);
		dest.writeString(payDesc);
		dest.writeString(remark);
		dest.writeString(balanceTime);
		dest.writeString(status);
		dest.writeDouble(settleAmount);
		dest.writeString(settleYear);
		dest.writeString(settleMonth);
		dest.writeString(listNo);
		dest.writeString(settleState);
		dest.writeString(settleStateName);
	}
}
