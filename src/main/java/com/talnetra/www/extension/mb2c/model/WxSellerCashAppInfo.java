/*
 * Records one application to withdraw cash: which seller and bank account, how much, when, and its
 * state code and display name. Gson maps the JSON keys to the fields, and the Parcel constructor
 * and writeToParcel carry the nine fields in a shared order. That order is id, bankName, cardNo,
 * appDate, amount, appStateName, appState, superSellerID, sellerBankID.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSellerCashAppInfo implements Serializable, Parcelable {
	
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive long, so it stays 0 when the JSON has no "id" key instead of becoming null.
	 */
	private long id;
	
	/**
	 * Keys such as "supeR_SELLER_ID" must match the server's spelling exactly, case included.
	 */
	@SerializedName("supeR_SELLER_ID")
	private long superSellerID;
	
	/**
	 * 提款银行
	 */
	@SerializedName("selleR_BANK_ID")
	private long sellerBankID;
	
	/**
	 * 提款金额
	 */
	private double amount;
	
	/**
	 * 提款申请时间
	 */
	@SerializedName("apP_DATE")
	private String appDate;
	
	/**
	 * 申请状态
	 */
	@SerializedName("apP_STATE")
	private String appState;
	
	/**
	 * 银行卡号
	 */
	@SerializedName("carD_NO")
	private String cardNo;
	@SerializedName("banK_NAME")
	private String bankName;
	
	/**
	 * 申请状态名称
	 */
	@SerializedName("apP_STATE_NAME")
	private String appStateName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSuperSellerID() {
		return superSellerID;
	}

	public void setSuperSellerID(long superSellerID) {
		this.superSellerID = superSellerID;
	}

	public long getSellerBankID() {
		return sellerBankID;
	}

	public void setSellerBankID(long sellerBankID) {
		this.sellerBankID = sellerBankID;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getAppDate() {
		return appDate;
	}

	public void setAppDate(String appDate) {
		this.appDate = appDate;
	}

	public String getAppState() {
		return appState;
	}

	public void setAppState(String appState) {
		this.appState = appState;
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

	public String getAppStateName() {
		return appStateName;
	}

	public void setAppStateName(String appStateName) {
		this.appStateName = appStateName;
	}
	/**
	 * Android needs this public static CREATOR field to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<WxSellerCashAppInfo> CREATOR=new Parcelable.Creator<WxSellerCashAppInfo>() {
		
		@Override
		public WxSellerCashAppInfo[] newArray(int size) {
			return new WxSellerCashAppInfo[size];
		}
		
		@Override
		public WxSellerCashAppInfo createFromParcel(Parcel source) {
			return new WxSellerCashAppInfo(source);
		}
	};
	
	/**
	 * Each read must match the type and position of the matching write, because a Parcel stores no
	 * field names or types.
	 */
	private WxSellerCashAppInfo(Parcel source){
		id=source.readLong();
		bankName=source.readString();
		cardNo=source.readString();
		appDate=source.readString();
		// readDouble sits where writeDouble wrote amount. A different read type here would shift
		// every value after it and corrupt appStateName onward.
		amount=source.readDouble();
		appStateName=source.readString();
		appState=source.readString();
		superSellerID=source.readLong();
		sellerBankID=source.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must stay in step with the private constructor, including the two IDs
		// that come last.
		dest.writeLong(id);
		dest.writeString(bankName);
		dest.writeString(cardNo);
		dest.writeString(appDate);
		dest.writeDouble(amount);
		dest.writeString(appStateName);
		dest.writeString(appState);
		dest.writeLong(superSellerID);
		dest.writeLong(sellerBankID);
	}
	
}
