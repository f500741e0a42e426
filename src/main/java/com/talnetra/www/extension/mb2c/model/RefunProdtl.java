/*
 * Describes one product line in a refund. From JSON it takes the order, refund, product and return
 * IDs, the refund and discount amounts, a refund quantity and a picture URL; it also has price,
 * quantity, name, fee and amount fields that no annotation names. For a Parcel it writes all eight
 * strings first and all five doubles after, in an order that differs from the field order. The
 * private constructor reads them back in that same order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefunProdtl implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator<RefunProdtl> CREATOR = new Parcelable.Creator<RefunProdtl>() {

		@Override
		public RefunProdtl[] newArray(int size) {
			return new RefunProdtl[size];
		}

		@Override
		public RefunProdtl createFromParcel(Parcel source) {
			return new RefunProdtl(source);
		}
	};

	@SerializedName("ordeR_ID")
	private String orderId;
	@SerializedName("refunD_ID")
	private String refundID;
	@SerializedName("proD_ID")
	private String productID;
	@SerializedName("refunD_AMOUNT")
	private double refundAmount;
	@SerializedName("diS_AMOUNT")
	private double disAmount;
	/**
	 * The quantities here and in qty below are Strings, so any arithmetic on them needs the caller
	 * to parse them first.
	 */
	@SerializedName("refunD_QTY")
	private String refundQty;
	@SerializedName("returN_ID")
	private String returnGooodsId;
	@SerializedName("proD_URL")
	private String prodUrl;
	private double fee;
	private double amount;
	private String prodName;
	private String qty;
	private double price;

	@Override
	public int describeContents() {
		return 0;
	}

	public RefunProdtl() {
	}
	
	/**
	 * Reads the strings and then the doubles exactly as writeToParcel writes them. Both sides must
	 * stay in step; for example, reading disAmount before price would give each the other's value.
	 */
	private RefunProdtl(Parcel sources){
		productID = sources.readString();
		refundQty = sources.readString();
		refundID = sources.readString();
		orderId = sources.readString();
		prodName = sources.readString();
		prodUrl = sources.readString();
		qty = sources.readString();
		returnGooodsId = sources.readString();
		
		price = sources.readDouble();
		disAmount = sources.readDouble();
		fee = sources.readDouble();
		refundAmount = sources.readDouble();
		amount = sources.readDouble();
	}

	/**
	 * The flags argument is unused and each value is written regardless. A null string passes
	 * through writeString and comes back null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(productID);
		dest.writeString(refundQty);
		dest.writeString(refundID);
		dest.writeString(orderId);
		dest.writeString(prodName);
		dest.writeString(prodUrl);
		dest.writeString(qty);
		dest.writeString(returnGooodsId);
		
		dest.writeDouble(price);
		dest.writeDouble(disAmount);
		dest.writeDouble(fee);
		dest.writeDouble(refundAmount);
		dest.writeDouble(amount);
	}

	public String getRefundID() {
		return refundID;
	}

	public void setRefundID(String refundID) {
		this.refundID = refundID;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getRefundQty() {
		return refundQty;
	}

	public void setRefundQty(String refundQty) {
		this.refundQty = refundQty;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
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

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProdUrl() {
		return prodUrl;
	}

	public void setProdUrl(String prodUrl) {
		this.prodUrl = prodUrl;
	}

	public String getQty() {
		return qty;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getReturnGooodsId() {
		return returnGooodsId;
	}

	public void setReturnGooodsId(String returnGooodsId) {
		this.returnGooodsId = returnGooodsId;
	}
}
