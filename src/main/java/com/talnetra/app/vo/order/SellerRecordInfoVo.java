/*
 * Holds a sale number, a nickname, and a product name and id. Gson fills them from the annotated
 * keys, and the object is carried through a Parcel in one fixed order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellerRecordInfoVo implements Parcelable,Serializable {
	private static final long serialVersionUID = 1L;
	@SerializedName("salE_NO")
	private String saleNo;
	/**
	 * Has no annotation, so Gson matches it by the field name itself.
	 */
	private String nickname;
	@SerializedName("proD_NAME")
	private String prodName;
	@SerializedName("proD_ID")
	private String prodId;
	
	public String getNickname() {
		return nickname;
	}
	public String getProdId() {
		return prodId;
	}
	public String getProdName() {
		return prodName;
	}
	public String getSaleNo() {
		return saleNo;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setSaleNo(String saleNo) {
		this.saleNo = saleNo;
	}
	
	
	
	public SellerRecordInfoVo() {
		super();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes prodId before prodName, unlike the declaration order. Both are strings, so swapping
	 * the order on only one side would raise no error but would silently exchange the two values.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(saleNo);
		dest.writeString(nickname);
		dest.writeString(prodId);
		dest.writeString(prodName);
	}
	
	SellerRecordInfoVo(Parcel in){
		saleNo = in.readString();
		nickname = in.readString();
		prodId = in.readString();
		prodName = in.readString();
	}
	public static final Parcelable.Creator<SellerRecordInfoVo> CREATOR = new SellerRecordInfoVoCreator();
}
