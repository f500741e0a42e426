/*
 * Holds the identifiers of one ordered product: id, category, product number, inner code, colour,
 * spec and status, all as strings. Gson maps them from JSON through the SerializedName keys.
 * writeToParcel writes the seven strings in declaration order, and the private Parcel constructor
 * reads them back in that order. This lets OrderProductCls nest it with writeParcelable and
 * readParcelable.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderProductInfo implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;
	
	private String id;
	/**
	 * The JSON key begins with lM while the field and accessors use imProdClsId; only the
	 * annotation value decides what Gson matches.
	 */
	@SerializedName(value = "lM_PROD_CLS_ID")
	private String imProdClsId;
	@SerializedName(value = "proD_NUM")
	private String prodNum;
	@SerializedName(value = "inneR_CODE")
	private String innerCode;
	@SerializedName(value = "coloR_ID")
	private String colorID;
	@SerializedName(value = "speC_ID")
	private String specId;
	/**
	 * status has no SerializedName, so Gson matches the key "status" unless configured with
	 * another naming policy.
	 */
	private String status;
	
	public OrderProductInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImProdClsId() {
		return imProdClsId;
	}

	public void setImProdClsId(String imProdClsId) {
		this.imProdClsId = imProdClsId;
	}

	public String getProdNum() {
		return prodNum;
	}

	public void setProdNum(String prodNum) {
		this.prodNum = prodNum;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public String getColorID() {
		return colorID;
	}

	public void setColorID(String colorID) {
		this.colorID = colorID;
	}

	public String getSpecId() {
		return specId;
	}

	public void setSpecId(String specId) {
		this.specId = specId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Private, so instances come from a Parcel only via CREATOR. The seven strings must be read in
	 * writeToParcel's order, or values land in the wrong fields.
	 */
	private OrderProductInfo(Parcel source) {
		this.id = source.readString();
		this.imProdClsId = source.readString();
		this.prodNum = source.readString();
		this.innerCode = source.readString();
		this.colorID = source.readString();
		this.specId = source.readString();
		this.status = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is ignored; null strings survive the round trip, since writeString accepts null
		// and readString returns it.
		dest.writeString(this.id);
		dest.writeString(this.imProdClsId);
		dest.writeString(this.prodNum);
		dest.writeString(this.innerCode);
		dest.writeString(this.colorID);
		dest.writeString(this.specId);
		dest.writeString(this.status);
	}
	
	/**
	 * Found by OrderProductCls's readParcelable through this class's loader.
	 */
	public static final Parcelable.Creator<OrderProductInfo> CREATOR = new Parcelable.Creator<OrderProductInfo>(){

		@Override
		public OrderProductInfo[] newArray(int size) {
			return new OrderProductInfo[size];
		}

		@Override
		public OrderProductInfo createFromParcel(Parcel source) {
			return new OrderProductInfo(source);
		}	
	};

}
