/*
 * Carries a promotion's amount, discount and fee, together with per-product ProductDis entries
 * read from the proD_LIST key. Gson deserializes it, and it is passed as a Parcelable or
 * Serializable. Parceling writes the two strings, then the three doubles, then the list, and the
 * constructor reads them back in the same order, so the list is always last.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionDisFeeCalcVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("promotioN_ID")
	private String promotionId;
	@SerializedName("promotioN_NAME")
	private String promotionName;
	private double amount;
	@SerializedName("diS_AMOUNT")
	private double disAmount;
	private double fee;
	@SerializedName("proD_LIST")
	private List<ProductDis> productDisList = new ArrayList<ProductDis>();

	public static final Parcelable.Creator<PromotionDisFeeCalcVo> CREATOR = new PromotionDisFeeCalcVoCreator();

	public PromotionDisFeeCalcVo() {
		super();
	}

	PromotionDisFeeCalcVo(Parcel parcel) {
		this.promotionId = parcel.readString();
		this.promotionName = parcel.readString();
		this.amount = parcel.readDouble();
		this.disAmount = parcel.readDouble();
		this.fee = parcel.readDouble();
		// readList appends into the existing list and uses ProductDis's class loader to resolve
		// the Parcelable entries that writeList stored.
		parcel.readList(productDisList, ProductDis.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public double getAmount() {
		return amount;
	}

	public double getDisAmount() {
		return disAmount;
	}

	public double getFee() {
		return fee;
	}

	public List<ProductDis> getProductDisList() {
		return productDisList;
	}

	public String getPromotionId() {
		return promotionId;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public void setProductDisList(List<ProductDis> productDisList) {
		this.productDisList = productDisList;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	/**
	 * writeList records each ProductDis together with its class name, which readList needs in
	 * order to find the matching creator.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.promotionId);
		dest.writeString(this.promotionName);
		dest.writeDouble(this.amount);
		dest.writeDouble(this.disAmount);
		dest.writeDouble(this.fee);
		dest.writeList(this.productDisList);
	}
}
