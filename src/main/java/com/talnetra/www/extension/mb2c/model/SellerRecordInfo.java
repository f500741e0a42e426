/*
 * Holds one sale record (detail ID, order number, product name and nickname) as strings filled by
 * Gson. Three fields take the mixed-case keys in their SerializedName tags, and nickname uses its
 * own field name as the key. The record travels between Android components either by Java
 * serialization or as a Parcel. The Parcel constructor must read the four strings in the order
 * writeToParcel writes them (saleNo, nickname, prodId, prodName), which is not declaration order,
 * so reordering one side alone swaps values.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellerRecordInfo implements Serializable, Parcelable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 商品明细ID
	 */
	@SerializedName("proD_ID")
	private String prodId;
	/**
	 * 订单号
	 */
	@SerializedName("salE_NO")
	private String saleNo;
	/**
	 * 商品名称
	 */
	@SerializedName("proD_NAME")
	private String prodName;
	/**
	 * 昵称
	 */
	private String nickname;
	
	public String getProdId() {
		return prodId;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public String getSaleNo() {
		return saleNo;
	}
	public void setSaleNo(String saleNo) {
		this.saleNo = saleNo;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public SellerRecordInfo() {
		
	}
	private SellerRecordInfo(Parcel source) {
		saleNo = source.readString();
		nickname = source.readString();
		prodId = source.readString();
		prodName = source.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(saleNo);
		dest.writeString(nickname);
		dest.writeString(prodId);
		dest.writeString(prodName);
	}
	
	/**
	 * Android looks up this static field by name to rebuild instances and typed arrays from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<SellerRecordInfo> CREATOR = new Parcelable.Creator<SellerRecordInfo>() {
		
		@Override
		public SellerRecordInfo[] newArray(int size) {
			return new SellerRecordInfo[size];
		}
		
		@Override
		public SellerRecordInfo createFromParcel(Parcel source) {
			return new SellerRecordInfo(source);
		}
	};

}
