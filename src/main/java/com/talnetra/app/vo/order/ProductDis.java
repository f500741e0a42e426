/*
 * Holds one product's amount and discount within a collocation. Gson reads it from JSON, and it is
 * carried as a Parcelable or Serializable. Parceling writes two strings and then two doubles, and
 * the Parcel constructor reads them back in that same order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDis implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("collocatioN_ID")
	private String collocationId;
	@SerializedName("proD_ID")
	private String prodId;
	/**
	 * Uses the JSON key "amount". Both doubles default to 0.0 when their keys are absent.
	 */
	private double amount;
	@SerializedName("diS_AMOUNT")
	private double disAmount;

	public static final Parcelable.Creator<ProductDis> CREATOR = new ProductDisCreator();

	public ProductDis() {
		super();
	}

	/**
	 * Reads the strings first, then amount before disAmount. Swapping those two reads would
	 * silently exchange the values, since both are doubles.
	 */
	ProductDis(Parcel parcel) {
		this.collocationId = parcel.readString();
		this.prodId = parcel.readString();
		this.amount = parcel.readDouble();
		this.disAmount = parcel.readDouble();
	}

	public int describeContents() {
		return 0;
	}

	public double getAmount() {
		return amount;
	}

	public String getCollocationId() {
		return collocationId;
	}

	public double getDisAmount() {
		return disAmount;
	}

	public String getProdId() {
		return prodId;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCollocationId(String collocationId) {
		this.collocationId = collocationId;
	}

	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.collocationId);
		dest.writeString(this.prodId);
		dest.writeDouble(this.amount);
		dest.writeDouble(this.disAmount);
	}
}
