/*
 * Holds one product line of a refund or return, filled by Gson and carried between Android
 * components as a Parcel or through Java serialization. Identifiers and quantities are kept as
 * strings and money amounts as doubles. On the Parcel path, writeToParcel writes the fields out
 * and RefunProdtlVoCreator rebuilds the object through the package-private Parcel constructor.
 * Those two must handle the same fields in the same order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefunProdtlVo implements Parcelable, Serializable{
	
	/**
	 * Fixed serialization version, so copies serialized before fields were added still load, with
	 * the new fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Gson fills this field from the JSON key named here; fields with no annotation, such as
	 * prodName, qty or fee, are matched by their own field names.
	 */
	@SerializedName("proD_ID")
	private String productID;
	/**
	 * Quantities arrive as strings, so callers must parse them before any arithmetic and handle
	 * null or non-numeric text.
	 */
	@SerializedName("refunD_QTY")
	private String refundQty;
	@SerializedName("refunD_ID")
	private String refundID;
	@SerializedName("ordeR_ID")
	private String orderId;
	private String prodName;
	@SerializedName("proD_URL")
	private String prodUrl;
	private String qty;
	@SerializedName("returN_ID")
	private String returnGooodsId;
	/**
	 * Money fields are primitive doubles, so a key missing from the JSON leaves 0.0, and a missing
	 * amount cannot be told apart from a real zero.
	 */
	private double price;
	@SerializedName("diS_AMOUNT")
	private double disAmount;
	private double fee;
	@SerializedName("refunD_AMOUNT")
	private double refundAmount;
	private double amount;
	@SerializedName("proD_NUM")
	private String prodNum;
	@SerializedName("salE_PRICE")
	private double salePrice;
	@SerializedName("speC_NAME")
	private String specName;
	@SerializedName("coloR_NAME")
	private String colorName;
	@SerializedName("proD_CLS_NUM")
	private String prodClsNum;
	private String activity_icon;
	private String activity_rule;
	private String brand_name;
	/**
	 * The only public field: it has no getter or setter and is read and written directly, yet it
	 * still travels through the Parcel as the last entry.
	 */
	public String barcode;
	
	
	public String getActivity_icon() {
		return activity_icon;
	}
	public String getActivity_rule() {
		return activity_rule;
	}
	public double getAmount() {
		return amount;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public String getColorName() {
		return colorName;
	}
	public double getDisAmount() {
		return disAmount;
	}
	public double getFee() {
		return fee;
	}
	public String getOrderId() {
		return orderId;
	}
	public double getPrice() {
		return price;
	}
	public String getProdClsNum() {
		return prodClsNum;
	}
	public String getProdName() {
		return prodName;
	}
	public String getProdNum() {
		return prodNum;
	}
	public String getProdUrl() {
		return prodUrl;
	}
	public String getProductID() {
		return productID;
	}
	public String getQty() {
		return qty;
	}
	public double getRefundAmount() {
		return refundAmount;
	}
	public String getRefundID() {
		return refundID;
	}
	public String getRefundQty() {
		return refundQty;
	}
	public String getReturnGooodsId() {
		return returnGooodsId;
	}
	public double getSalePrice() {
		return salePrice;
	}
	public String getSpecName() {
		return specName;
	}
	public void setActivity_icon(String activity_icon) {
		this.activity_icon = activity_icon;
	}
	public void setActivity_rule(String activity_rule) {
		this.activity_rule = activity_rule;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setProdClsNum(String prodClsNum) {
		this.prodClsNum = prodClsNum;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setProdNum(String prodNum) {
		this.prodNum = prodNum;
	}
	public void setProdUrl(String prodUrl) {
		this.prodUrl = prodUrl;
	}
	public void setProductID(String productID) {
		this.productID = productID;
	}
	public void setQty(String qty) {
		this.qty = qty;
	}
	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}
	public void setRefundID(String refundID) {
		this.refundID = refundID;
	}
	public void setRefundQty(String refundQty) {
		this.refundQty = refundQty;
	}
	public void setReturnGooodsId(String returnGooodsId) {
		this.returnGooodsId = returnGooodsId;
	}
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	
	
	/**
	 * Gson and callers build empty instances through this constructor; strings stay null and
	 * doubles 0.0 until set.
	 */
	public RefunProdtlVo() {
		super();
	}
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Writes 22 values in a fixed sequence: eight strings, five doubles, prodNum, salePrice, then
	 * seven more strings ending with barcode. A Parcel stores no field names, so the Parcel
	 * constructor must read exactly this sequence, and null strings come back as null. Adding,
	 * removing or reordering an entry here without the same change there shifts every later field.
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
		dest.writeString(prodNum);
		dest.writeDouble(salePrice);
		dest.writeString(specName);
		dest.writeString(colorName);
		dest.writeString(prodClsNum);
		dest.writeString(activity_icon);
		dest.writeString(activity_rule);
		dest.writeString(brand_name);
		dest.writeString(barcode);
	}
	
	/**
	 * Package-private and called from RefunProdtlVoCreator; each read matches the write at the
	 * same position in writeToParcel.
	 */
	RefunProdtlVo(Parcel in){
		productID = in.readString();
		refundQty = in.readString();
		refundID = in.readString();
		orderId = in.readString();
		prodName = in.readString();
		prodUrl = in.readString();
		qty = in.readString();
		returnGooodsId = in.readString();
		// Reading a double where a string was written, or the reverse, misaligns this read and
		// every read after it.
		price = in.readDouble();
		disAmount = in.readDouble();
		fee = in.readDouble();
		refundAmount = in.readDouble();
		amount = in.readDouble();
		prodNum = in.readString();
		salePrice = in.readDouble();
		specName = in.readString();
		colorName = in.readString();
		prodClsNum = in.readString();
		activity_icon = in.readString();
		activity_rule = in.readString();
		brand_name = in.readString();
		barcode = in.readString();
	}

	/**
	 * Android finds this static field by its name when unparcelling, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<RefunProdtlVo> CREATOR = new RefunProdtlVoCreator();
}
