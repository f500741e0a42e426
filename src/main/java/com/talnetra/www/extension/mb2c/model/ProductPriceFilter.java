/*
 * Carries the category ID, product ID, unit price and sale price of one product as read from JSON,
 * and copies the four values through a Parcel in the order writeToParcel sets.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductPriceFilter implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator<ProductPriceFilter> CREATOR = new Parcelable.Creator<ProductPriceFilter>() {
		
		@Override
		public ProductPriceFilter[] newArray(int size) {
			return new ProductPriceFilter[size];
		}
		
		@Override
		public ProductPriceFilter createFromParcel(Parcel source) {
			return new ProductPriceFilter(source);
		}
	};
	
	@SerializedName("proD_CLS_ID")
	private String prodClsId;
	@SerializedName("proD_ID")
	private String prodId;
	/**
	 * If the JSON omits either price it stays at 0.0, so a zero here can mean that no value was
	 * sent.
	 */
	@SerializedName("uniT_PRICE")
	private double unitPrice;
	@SerializedName("salE_PRICE")
	private double salePrice;

	public String getProdClsId() {
		return prodClsId;
	}

	public void setProdClsId(String prodClsId) {
		this.prodClsId = prodClsId;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public ProductPriceFilter() {}
	
	/**
	 * This constructor is private, so only CREATOR calls it; it must read the two strings and then
	 * the two doubles in exactly the order writeToParcel writes them.
	 */
	private ProductPriceFilter(Parcel source) {
		prodClsId = source.readString();
		prodId = source.readString();
		unitPrice = source.readDouble();
		salePrice = source.readDouble();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(prodClsId);
		dest.writeString(prodId);
		dest.writeDouble(unitPrice);
		dest.writeDouble(salePrice);
	}
}
