/*
 * Holds a product class ID, a product detail ID and a count, all strings, read by Gson under the
 * keys proD_CLS_ID, proD_ID and count. It travels by Java serialization or as a Parcel, with the
 * three strings written and read in that same order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockFilter implements Serializable, Parcelable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 商品大类ID
	 */
	@SerializedName("proD_CLS_ID")
	private String prodClsID;
	/**
	 * 商品明细ID
	 */
	@SerializedName("proD_ID")
	private String prodID;
	/**
	 * 数量
	 */
	private String count;
	
	public String getProdClsID() {
		return prodClsID;
	}
	public void setProdClsID(String prodClsID) {
		this.prodClsID = prodClsID;
	}
	public String getProdID() {
		return prodID;
	}
	public void setProdID(String prodID) {
		this.prodID = prodID;
	}
	/**
	 * A string as received; nothing here checks that it holds a number.
	 */
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public StockFilter() {
		
	}
	
	/**
	 * Private, so instances come from a Parcel only through CREATOR; the reads must follow the
	 * write order.
	 */
	private StockFilter(Parcel source) {
		prodClsID = source.readString();
		prodID = source.readString();
		count = source.readString();
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(prodClsID);
		dest.writeString(prodID);
		dest.writeString(count);
	}
	
	public static final Parcelable.Creator<StockFilter> CREATOR = new Parcelable.Creator<StockFilter>() {
		@Override
		public StockFilter[] newArray(int size) {
			return new StockFilter[size];
		}
		
		@Override
		public StockFilter createFromParcel(Parcel source) {
			return new StockFilter(source);
		}
	};

}
