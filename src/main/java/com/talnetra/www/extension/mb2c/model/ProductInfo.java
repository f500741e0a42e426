/*
 * Holds a product entry's identifiers, color and spec codes and names, quantities and two prices,
 * as Gson reads them from JSON through @SerializedName keys. writeToParcel and the public Parcel
 * constructor move sixteen strings and two doubles in one fixed order. CREATOR rebuilds instances
 * from a Parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductInfo  implements Serializable,Parcelable{
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The JSON key begins with a lower-case L while the field begins with i; Gson goes by the
	 * annotation, so the key must stay as written.
	 */
	@SerializedName("lM_PROD_CLS_ID")
	private String imProdClsId;
	@SerializedName("proD_NUM")
	private String prodNum;
	@SerializedName("inneR_CODE")
	private String innerCode;
	@SerializedName("coloR_ID")
	private String colorID;
	@SerializedName("speC_ID")
	private String specId;
	private String status;
	/**
	 * salePrice and price are doubles, while saleQty and listQty are strings; Gson leaves a
	 * missing double at 0.0.
	 */
	@SerializedName("salE_PRICE")
	private double salePrice;
	@SerializedName("salE_QTY")
	private String saleQty;
	@SerializedName("lisT_QTY")
	private String listQty;
	@SerializedName("proD_NAME")
	private String prodName;
	@SerializedName("coloR_CODE")
	private String colorCode;
	@SerializedName("coloR_NAME")
	private String colorName;
	@SerializedName("coloR_FILE_PATH")
	private String colorFilePath;
	@SerializedName("speC_CODE")
	private String specCode;
	@SerializedName("speC_NAME")
	private String specName;
	@SerializedName("proD_CLS_NUM")
	private String prodClsNum;
	/**
	 * No annotation, so the JSON key is price; it is parceled last as a double.
	 */
	private double price;
	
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
	public double getSalePrice() {
		return salePrice;
	}
	

	public String getListQty() {
		return listQty;
	}
	public void setListQty(String listQty) {
		this.listQty = listQty;
	}
	public String getSaleQty() {
		return saleQty;
	}
	public void setSaleQty(String saleQty) {
		this.saleQty = saleQty;
	}
	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public String getColorCode() {
		return colorCode;
	}
	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
	public String getColorName() {
		return colorName;
	}
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	public String getColorFilePath() {
		return colorFilePath;
	}
	public void setColorFilePath(String colorFilePath) {
		this.colorFilePath = colorFilePath;
	}
	public String getSpecCode() {
		return specCode;
	}
	public void setSpecCode(String specCode) {
		this.specCode = specCode;
	}
	public String getSpecName() {
		return specName;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	/**
	 * Stores the double as given; no rounding or sign check is applied.
	 */
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}
	
	/**
	 * Gson uses this no-arg constructor, so fields whose keys are absent from the JSON stay null
	 * or 0.0.
	 */
	public ProductInfo() {
		super();
	}
	@Override
	public int describeContents() {	
		return 0;
	}
	
	/**
	 * Public, so code other than CREATOR can also build from a Parcel positioned at this record;
	 * it reads eighteen values in writeToParcel's order, with doubles at slots eight and eighteen.
	 */
	public ProductInfo(Parcel source){
		this.id = source.readString();
		this.imProdClsId = source.readString();
		this.prodNum = source.readString();
		this.innerCode = source.readString();
		this.colorID = source.readString();
		this.specId = source.readString();
		this.status = source.readString();
		// Slot eight is a double on both sides; reading it with readString instead would consume
		// bytes meant for other values and misalign every later field.
		this.salePrice = source.readDouble();
		this.saleQty = source.readString();
		this.listQty = source.readString();
		this.prodName = source.readString();
		this.colorCode = source.readString();
		this.colorName = source.readString();
		this.colorFilePath = source.readString();
		this.specCode = source.readString();
		this.specName = source.readString();
		this.prodClsNum = source.readString();
		this.price = source.readDouble();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(imProdClsId);
		dest.writeString(prodNum);
		dest.writeString(innerCode);
		dest.writeString(colorID);
		dest.writeString(specId);
		dest.writeString(status);
		dest.writeDouble(salePrice);
		dest.writeString(saleQty);
		dest.writeString(listQty);
		dest.writeString(prodName);
		dest.writeString(colorCode);
		dest.writeString(colorName);
		dest.writeString(colorFilePath);
		dest.writeString(specCode);
		dest.writeString(specName);
		// Seventeenth of eighteen values, followed only by the price double.
		dest.writeString(prodClsNum);
		dest.writeDouble(price);
	}
	
	/**
	 * Android looks this field up by name to rebuild a ProductInfo from a Parcel.
	 */
	public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
		@Override
		public ProductInfo[] newArray(int size) {
			return new ProductInfo[size];
		}

		@Override
		public ProductInfo createFromParcel(Parcel source) {
			return new ProductInfo(source);
		}
	};
	/**
	 * Accessors for prodClsNum and price follow CREATOR; their place in the class does not affect
	 * JSON keys or Parcel order.
	 */
	public String getProdClsNum() {
		return prodClsNum;
	}
	public void setProdClsNum(String prodClsNum) {
		this.prodClsNum = prodClsNum;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
}
