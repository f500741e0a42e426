/*
 * Represents one order line: ids of the order, product, collocation, sharing seller and designer,
 * plus quantities, the amount, unit, actual and discount prices, the state and the appraisal
 * status. Gson fills annotated fields from mixed-case keys such as "ordeR_ID", and the others,
 * such as id, qty and amount, by their field names. The Parcel constructor and writeToParcel
 * handle the fields in one fixed sequence: three strings, an int, four doubles, seven strings, an
 * int and two strings. OrderDetailFilterVo nests an instance and parcels it through
 * writeParcelable.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetailInfoVo implements Parcelable,Serializable{

	/**
	 * Pins the Java serialization version id so it is not derived from the class's fields and
	 * methods.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;

	@SerializedName("ordeR_ID")
	private String orderID;
	
	@SerializedName("proD_ID")
	private String prodID;
	
	/**
	 * Gson reads this from the key "qty", and getOrderQty and setOrderQty expose it. Gson works on
	 * fields, so renaming those accessors leaves the JSON mapping untouched, while renaming the
	 * field does not.
	 */
	private int qty;
	
	/**
	 * Read from the JSON key "amount" and exposed as getOrderAmount and setOrderAmount.
	 */
	private double amount;
	
	@SerializedName("uniT_PRICE")
	private double unitPrice;
	
	@SerializedName("acT_PRICE")
	private double actPrice;
	
	@SerializedName("diS_AMOUNT")
	private double disAmount;
	
	@SerializedName("collocatioN_ID")
	private String collocationID;
	
	@SerializedName("sharE_SELLER_ID")
	private String shareSellerID;
	
	private String designerId;//套码ID
	
	private String designerName;//当前搭配名称
	
	@SerializedName("reapP_ID")
	private String reapPid;
	
	/**
	 * 订单明细状态
	 */
	private String state;

	/**
	 * 订单明细状态名
	 */
	private String statename;
	
	/**
	 * 订单明细原始数量
	 */
	@SerializedName("originaL_QTY")
	private int originalQty;
	
	/**
	 * 订单明细评价状态
	 */
	@SerializedName("judgE_STATUS")
	private String judgeStatus;
	
	@SerializedName("sharE_SELLER_NAME")
	private String shareSellerName;
	
	public static final Parcelable.Creator<OrderDetailInfoVo> CREATOR = new OrderDetailInfoVoCreator();
	
	public OrderDetailInfoVo(){}
	
	/**
	 * Each read takes the next value by type and position only. Reading an int where a double was
	 * written would consume the wrong number of bytes and shift every later field, so any change
	 * must be mirrored in writeToParcel.
	 */
	OrderDetailInfoVo(Parcel in) {
		this.id = in.readString();
		this.orderID = in.readString();
		this.prodID = in.readString();
		this.qty = in.readInt();
		this.amount = in.readDouble();
		this.unitPrice = in.readDouble();
		this.actPrice = in.readDouble();
		this.disAmount = in.readDouble();
		this.collocationID = in.readString();
		this.shareSellerID = in.readString();
		this.designerId = in.readString();
		this.designerName = in.readString();
		this.reapPid = in.readString();
		this.state = in.readString();
		this.statename = in.readString();
		// originalQty comes after the seven strings, so it is the second int in the stream and
		// does not sit next to qty.
		this.originalQty = in.readInt();
		this.judgeStatus = in.readString();
		this.shareSellerName = in.readString();
		
	}

	public double getActPrice() {
		return actPrice;
	}

	public String getCollocationID() {
		return collocationID;
	}

	public String getDesignerId() {
		return designerId;
	}

	public String getDesignerName() {
		return designerName;
	}

	public double getDisAmount() {
		return disAmount;
	}

	public String getId() {
		return id;
	}

	public String getJudgeStatus() {
		return judgeStatus;
	}

	public double getOrderAmount() {
		return amount;
	}

	public String getOrderID() {
		return orderID;
	}

	public int getOrderQty() {
		return qty;
	}

	public int getOriginalQty() {
		return originalQty;
	}

	public String getProdID() {
		return prodID;
	}

	public String getReapPid() {
		return reapPid;
	}

	public String getShareSellerID() {
		return shareSellerID;
	}
	
	public String getShareSellerName() {
		return shareSellerName;
	}

	public String getState() {
		return state;
	}

	public String getStatename() {
		return statename;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setActPrice(double actPrice) {
		this.actPrice = actPrice;
	}

	public void setCollocationID(String collocationID) {
		this.collocationID = collocationID;
	}

	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}

	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}

	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJudgeStatus(String judgeStatus) {
		this.judgeStatus = judgeStatus;
	}

	public void setOrderAmount(double amount) {
		this.amount = amount;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public void setOrderQty(int qty) {
		this.qty = qty;
	}

	public void setOriginalQty(int originalQty) {
		this.originalQty = originalQty;
	}

	public void setProdID(String prodID) {
		this.prodID = prodID;
	}

	public void setReapPid(String reapPid) {
		this.reapPid = reapPid;
	}

	public void setShareSellerID(String shareSellerID) {
		this.shareSellerID = shareSellerID;
	}
	
	public void setShareSellerName(String shareSellerName) {
		this.shareSellerName = shareSellerName;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order defines the Parcel layout that the constructor above reads; append new
		// fields at the end of both methods.
		dest.writeString(this.id);
		dest.writeString(this.orderID);
		dest.writeString(this.prodID);
		dest.writeInt(this.qty);
		dest.writeDouble(this.amount);
		dest.writeDouble(this.unitPrice);
		dest.writeDouble(this.actPrice);
		dest.writeDouble(this.disAmount);
		dest.writeString(this.collocationID);
		dest.writeString(this.shareSellerID);
		dest.writeString(this.designerId);
		dest.writeString(this.designerName);
		dest.writeString(this.reapPid);
		dest.writeString(this.state);
		dest.writeString(this.statename);
		dest.writeInt(this.originalQty);
		dest.writeString(this.judgeStatus);
		dest.writeString(this.shareSellerName);
		
	}

}
