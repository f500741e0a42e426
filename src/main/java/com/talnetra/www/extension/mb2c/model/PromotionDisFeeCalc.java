/*
 * Groups one promotion's ID, name and discount amount with the list of products it covers, plus
 * fee and amount values that no JSON key names. The Parcel form writes amount, discount and fee in
 * an order that differs from the field order. The constructor reads them back in that same
 * sequence.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionDisFeeCalc implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<PromotionDisFeeCalc> CREATOR = new Parcelable.Creator<PromotionDisFeeCalc>() {
		
		@Override
		public PromotionDisFeeCalc[] newArray(int size) {
			return new PromotionDisFeeCalc[size];
		}

		@Override
		public PromotionDisFeeCalc createFromParcel(Parcel source) {
			return new PromotionDisFeeCalc(source);
		}
	};
	
	@SerializedName("promotioN_ID")
	private String promotionId;
	@SerializedName("promotioN_NAME")
	private String promotionName;
	@SerializedName("diS_AMOUNT")
	private double disAmount;
	@SerializedName("proD_LIST")
	private List<ProductDis> productDisList = new ArrayList<ProductDis>();
	
	private double fee;
	private double amount;
	
	public PromotionDisFeeCalc() {
		
	}
	
	private PromotionDisFeeCalc(Parcel source) {
		promotionId = source.readString();
		promotionName = source.readString();
		// The three doubles come out as amount, disAmount, fee. Because all three are doubles,
		// swapping two here without the same swap in writeToParcel would exchange their values
		// silently; for example, a fee of 5.0 would be read back as the amount.
		amount = source.readDouble();
		disAmount = source.readDouble();
		fee = source.readDouble();
		source.readList(productDisList, ProductDis.class.getClassLoader());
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

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public List<ProductDis> getProductDisList() {
		return productDisList;
	}

	public void setProductDisList(List<ProductDis> productDisList) {
		this.productDisList = productDisList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(promotionId);
		dest.writeString(promotionName);
		dest.writeDouble(amount);
		dest.writeDouble(disAmount);
		dest.writeDouble(fee);
		dest.writeList(productDisList);
	}
}
