/*
 * Pairs a collocation id and a product id with two double amounts that Gson reads from JSON, and
 * carries them across Android components by Java serialization or Parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductDis implements Serializable,Parcelable {
	private static final long serialVersionUID = 1L;
	@SerializedName("collocatioN_ID")
	private String collocationId;
	@SerializedName("proD_ID")
	private String prodId;
	/**
	 * Primitive doubles default to 0.0 when the key is missing, so an absent amount reads as zero.
	 */
	@SerializedName("diS_AMOUNT")
	private double disAmount;
	/**
	 * No annotation, so the JSON key is amount.
	 */
	private double amount;
	public String getCollocationId() {
		return collocationId;
	}
	public void setCollocationId(String collocationId) {
		this.collocationId = collocationId;
	}
	public String getProdId() {
		return prodId;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public double getDisAmount() {
		return disAmount;
	}
	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public ProductDis() {
		super();
	}
	
	/**
	 * amount is read before disAmount, the reverse of declaration order, matching writeToParcel;
	 * both are doubles, so swapping them on one side would silently exchange the two values
	 * instead of failing.
	 */
	private ProductDis(Parcel source){
		this.collocationId = source.readString();
		this.prodId = source.readString();
		this.amount = source.readDouble();
		this.disAmount = source.readDouble();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(collocationId);
		dest.writeString(prodId);
		dest.writeDouble(amount);
		dest.writeDouble(disAmount);
	}
	
	public static final Parcelable.Creator<ProductDis> CREATOR = new Parcelable.Creator<ProductDis>() {
		@Override
		public ProductDis[] newArray(int size) {
			return new ProductDis[size];
		}

		@Override
		public ProductDis createFromParcel(Parcel source) {
			return new ProductDis(source);
		}
	};
}
