/*
 * Holds a seller's account summary: income for several periods, the account, withdrawable and
 * requested amounts, a bound-card count and a password string. Gson fills it from the annotated
 * JSON keys. It is passed between Android components as a Parcel carrying one string, eight
 * doubles, one int and a final string in a fixed order. The Parcel constructor is public, so other
 * code can build an instance straight from a Parcel positioned at these values.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuerySellerAccountResponse implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<QuerySellerAccountResponse> CREATOR = new Parcelable.Creator<QuerySellerAccountResponse>() {
		
		@Override
		public QuerySellerAccountResponse[] newArray(int size) {
			return new QuerySellerAccountResponse[size];
		}
		
		@Override
		public QuerySellerAccountResponse createFromParcel(Parcel source) {
			return new QuerySellerAccountResponse(source);
		}
	};

	private String sellerId; // 商家ID
	@SerializedName("lasT_DAY_IN_AMOUNT")
	private double lastDayInAmount; // 昨进账
	@SerializedName("totaL_ACC_AMOUNT")
	private double totalAccAmount; // 总账户金额
	@SerializedName("caN_CASH_AMOUNT")
	private double canCashAmount; // 可提现金额
	@SerializedName("apP_CASH_AMOUNT")
	private double appCashAmount; // 申请提现金额
	@SerializedName("totaL_IN_AMOUNT")
	private double totalInAmount; // 总进账
	@SerializedName("totaL_CASH_AMOUNT")
	private double totalCashAmount; // 总提现
	@SerializedName("montH_IN_AMOUNT")
	private double monthInAmount; // 本月进账
	@SerializedName("weeK_IN_AMOUNT")
	private double weekInAmount; // 本周进账
	/**
	 * Kept as an int and moved with readInt and writeInt, so changing its type means changing both
	 * Parcel sides together.
	 */
	@SerializedName("carD_COUNT")
	private int cardCount; // 绑定卡数量
	@SerializedName("casH_PASSWORD")
	private String cashPassWord;

	public QuerySellerAccountResponse() {}

	/**
	 * Values must come out in exactly writeToParcel's order. A Parcel stores no field names, so
	 * reading cardCount with readDouble, for instance, would misalign the read of cashPassWord
	 * that follows it.
	 */
	public QuerySellerAccountResponse(Parcel source) {
		sellerId = source.readString();
		lastDayInAmount = source.readDouble();
		totalAccAmount = source.readDouble();
		canCashAmount = source.readDouble();
		appCashAmount = source.readDouble();
		totalInAmount = source.readDouble();
		totalCashAmount = source.readDouble();
		monthInAmount = source.readDouble();
		weekInAmount = source.readDouble();
		cardCount = source.readInt();
		cashPassWord = source.readString();
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public double getLastDayInAmount() {
		return lastDayInAmount;
	}

	public void setLastDayInAmount(double lastDayInAmount) {
		this.lastDayInAmount = lastDayInAmount;
	}

	public double getTotalAccAmount() {
		return totalAccAmount;
	}

	public void setTotalAccAmount(double totalAccAmount) {
		this.totalAccAmount = totalAccAmount;
	}

	public double getCanCashAmount() {
		return canCashAmount;
	}

	public void setCanCashAmount(double canCashAmount) {
		this.canCashAmount = canCashAmount;
	}

	public double getAppCashAmount() {
		return appCashAmount;
	}

	public void setAppCashAmount(double appCashAmount) {
		this.appCashAmount = appCashAmount;
	}

	public double getTotalInAmount() {
		return totalInAmount;
	}

	public void setTotalInAmount(double totalInAmount) {
		this.totalInAmount = totalInAmount;
	}

	public double getTotalCashAmount() {
		return totalCashAmount;
	}

	public void setTotalCashAmount(double totalCashAmount) {
		this.totalCashAmount = totalCashAmount;
	}

	public double getMonthInAmount() {
		return monthInAmount;
	}

	public void setMonthInAmount(double monthInAmount) {
		this.monthInAmount = monthInAmount;
	}

	public double getWeekInAmount() {
		return weekInAmount;
	}

	public void setWeekInAmount(double weekInAmount) {
		this.weekInAmount = weekInAmount;
	}

	public int getCardCount() {
		return cardCount;
	}

	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}

	/**
	 * Returning 0 declares that the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getCashPassWord() {
		return cashPassWord;
	}

	public void setCashPassWord(String cashPassWord) {
		this.cashPassWord = cashPassWord;
	}

	/**
	 * The flags argument is not used and every field is written unconditionally. Doubles default
	 * to 0.0, and a null string is carried through writeString and readString as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sellerId);
		dest.writeDouble(lastDayInAmount);
		dest.writeDouble(totalAccAmount);
		dest.writeDouble(canCashAmount);
		dest.writeDouble(appCashAmount);
		dest.writeDouble(totalInAmount);
		dest.writeDouble(totalCashAmount);
		dest.writeDouble(monthInAmount);
		dest.writeDouble(weekInAmount);
		dest.writeInt(cardCount);
		dest.writeString(cashPassWord);
	}
}
