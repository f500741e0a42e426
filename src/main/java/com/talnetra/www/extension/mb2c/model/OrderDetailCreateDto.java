/*
 * Carries one order line to be created: ids for the line, its order and its product, a quantity,
 * unit, actual and total prices, a discount amount and a remark. It is Parcelable but not
 * Serializable. Its parcel form writes and reads the nine fields in declaration order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailCreateDto implements Parcelable {
	private String ID;
	private String ORDER_ID;
	private String PROD_ID;
	private int QTY;
	private double UNIT_PRICE;
	private double ACT_PRICE;
	private double AMOUNT;
	private String REMARK;
	private double DIS_AMOUNT;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getORDER_ID() {
		return ORDER_ID;
	}
	public void setORDER_ID(String oRDER_ID) {
		ORDER_ID = oRDER_ID;
	}
	public String getPROD_ID() {
		return PROD_ID;
	}
	public void setPROD_ID(String pROD_ID) {
		PROD_ID = pROD_ID;
	}
	public int getQTY() {
		return QTY;
	}
	public void setQTY(int qTY) {
		QTY = qTY;
	}
	public double getUNIT_PRICE() {
		return UNIT_PRICE;
	}
	/**
	 * The setter takes a boxed Double while the field is a primitive, so passing null throws
	 * NullPointerException on unboxing. The same holds for the other three Double setters.
	 */
	public void setUNIT_PRICE(Double uNIT_PRICE) {
		UNIT_PRICE = uNIT_PRICE;
	}
	public double getACT_PRICE() {
		return ACT_PRICE;
	}
	public void setACT_PRICE(Double aCT_PRICE) {
		ACT_PRICE = aCT_PRICE;
	}
	public double getAMOUNT() {
		return AMOUNT;
	}
	public void setAMOUNT(Double aMOUNT) {
		AMOUNT = aMOUNT;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	public double getDIS_AMOUNT() {
		return DIS_AMOUNT;
	}
	public void setDIS_AMOUNT(Double dIS_AMOUNT) {
		DIS_AMOUNT = dIS_AMOUNT;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<OrderDetailCreateDto> CREATOR = new Creator<OrderDetailCreateDto>(){

		@Override
		public OrderDetailCreateDto[] newArray(int size) {
			return new OrderDetailCreateDto[size];
		}

		@Override
		public OrderDetailCreateDto createFromParcel(Parcel source) {
			return new OrderDetailCreateDto(source);
		}
	};

	public OrderDetailCreateDto() {
		super();
	}
	/**
	 * The mixed types make the order critical. The reads go string, string, string, int, three
	 * doubles, string, double, mirroring writeToParcel, and a misplaced readInt would consume
	 * bytes meant for a double.
	 */
	private OrderDetailCreateDto(Parcel source){
		this.ID = source.readString();
		this.ORDER_ID = source.readString();
		this.PROD_ID = source.readString();
		this.QTY = source.readInt();
		this.UNIT_PRICE = source.readDouble();
		this.ACT_PRICE = source.readDouble();
		this.AMOUNT = source.readDouble();
		this.REMARK = source.readString();
		this.DIS_AMOUNT = source.readDouble();
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ID);
		dest.writeString(this.ORDER_ID);
		dest.writeString(this.PROD_ID);
		dest.writeInt(this.QTY);
		dest.writeDouble(this.UNIT_PRICE);
		dest.writeDouble(this.ACT_PRICE);
		dest.writeDouble(this.AMOUNT);
		dest.writeString(this.REMARK);
		dest.writeDouble(this.DIS_AMOUNT);
	}

}
