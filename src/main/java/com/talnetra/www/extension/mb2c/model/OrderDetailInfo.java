/*
 * Holds one order line as the JSON returns it. It has ids for the line, order, product,
 * collocation and share seller, plus two quantities, an amount and three price figures. It also
 * has designer details, a reapPid, a state code and name, a judge status and the share seller's
 * name. Gson fills the annotated fields from their mixed-case keys and the rest through its field
 * naming policy. All eighteen fields are parcelled in a fixed order that the private constructor
 * reads back, and OrderDetailFilter nests this class as its detailInfo.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class OrderDetailInfo implements Serializable,Parcelable {
	/**
	 * This field and the other unannotated ones (qty, amount, designerId, designerName, state,
	 * statename) take their JSON key from Gson's naming policy, so renaming one changes the key it
	 * binds to.
	 */
	private String id;
	@SerializedName("ordeR_ID")
	private String orderID;
	@SerializedName("proD_ID")
	private String prodID;
	private int qty;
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
	private String designerId;
	private String designerName;
	@SerializedName("reapP_ID")
	private String reapPid;
	private String state;
	private String statename;
	@SerializedName("originaL_QTY")
	private int originalQty;
	@SerializedName("judgE_STATUS")
	private String judgeStatus;
	@SerializedName("sharE_SELLER_NAME")
	private String shareSellerName;

	public OrderDetailInfo(){
		
	}

	/**
	 * Reads in the write order of writeToParcel: three strings, an int, four doubles, seven
	 * strings, an int, then two strings. A new field must be added at the same position in both
	 * methods.
	 */
	private OrderDetailInfo(Parcel source){
		this.id = source.readString();
		this.orderID = source.readString();
		this.prodID = source.readString();
		this.qty = source.readInt();
		this.amount = source.readDouble();
		this.unitPrice = source.readDouble();
		this.actPrice = source.readDouble();
		this.disAmount = source.readDouble();
		this.collocationID = source.readString();
		this.shareSellerID = source.readString();
		this.designerId = source.readString();
		this.designerName = source.readString();
		this.reapPid = source.readString();
		this.state = source.readString();
		this.statename = source.readString();
		this.originalQty = source.readInt();
		this.judgeStatus = source.readString();
		this.shareSellerName = source.readString();
	}
	
	public String getShareSellerName() {
		return shareSellerName;
	}

	public void setShareSellerName(String shareSellerName) {
		this.shareSellerName = shareSellerName;
	}


	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getProdID() {
		return prodID;
	}
	public void setProdID(String prodID) {
		this.prodID = prodID;
	}
	
	/**
	 * These accessor names differ from their fields: getOrderQty and setOrderQty read and write
	 * qty, and getOrderAmount and setOrderAmount do the same for amount.
	 */
	public int getOrderQty() {
		return qty;
	}

	public void setOrderQty(int orderQty) {
		this.qty = orderQty;
	}

	public double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public double getActPrice() {
		return actPrice;
	}
	public void setActPrice(double actPrice) {
		this.actPrice = actPrice;
	}
	public double getOrderAmount() {
		return amount;
	}

	public void setOrderAmount(double orderAmount) {
		this.amount = orderAmount;
	}
	public double getDisAmount() {
		return disAmount;
	}
	public void setDisAmount(double disAmount) {
		this.disAmount = disAmount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getShareSellerID() {
		return shareSellerID;
	}

	public void setShareSellerID(String shareSellerID) {
		this.shareSellerID = shareSellerID;
	}

	public String getCollocationID() {
		return collocationID;
	}

	public void setCollocationID(String collocationID) {
		this.collocationID = collocationID;
	}

	public String getDesignerId() {
		return designerId;
	}

	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}

	public String getDesignerName() {
		return designerName;
	}

	public void setDesignerName(String designerName) {
		this.designerName = designerName;
	}

	/**
	 * Android finds this field by name when unparceling, including through the readParcelable call
	 * in OrderDetailFilter.
	 */
	public static final Creator<OrderDetailInfo> CREATOR = new Creator<OrderDetailInfo>(){

		@Override
		public OrderDetailInfo[] newArray(int size) {
			return new OrderDetailInfo[size];
		}

		@Override
		public OrderDetailInfo createFromParcel(Parcel source) {
			return new OrderDetailInfo(source);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatename() {
		return statename;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}

	public int getOriginalQty() {
		return originalQty;
	}

	public void setOriginalQty(int originalQty) {
		this.originalQty = originalQty;
	}

	public String getReapPid() {
		return reapPid;
	}

	public void setReapPid(String reapPid) {
		this.reapPid = reapPid;
	}

	public String getJudgeStatus() {
		return judgeStatus;
	}

	public void setJudgeStatus(String judgeStatus) {
		this.judgeStatus = judgeStatus;
	}
}
