/*
 * Describes one return shipment: express company and number, warehouse code, return time,
 * description, user and fee. Gson fills it, and it moves through a Parcel or Java serialization.
 * ReturnRetailVoCreator calls the package-private Parcel constructor, which must mirror
 * writeToParcel.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReturnRetailVo implements Parcelable, Serializable{
	private static final long serialVersionUID = 1L;
	@SerializedName("reV_WAREH_CODE")
	private String revWarehCode;
	private String id;
	private String expressname;
	@SerializedName("expresS_NO")
	private String expressNo;
	private String userid;
	@SerializedName("returN_TIME")
	private String returnTime;
	@SerializedName("returN_DESC")
	private String returnDesc;
	/**
	 * Gson leaves this at 0.0 when the JSON omits it, so a zero and a missing value look the same.
	 */
	private double fee;//邮费
	
	
	public String getExpressNo() {
		return expressNo;
	}
	public String getExpressname() {
		return expressname;
	}
	public double getFee() {
		return fee;
	}
	public String getId() {
		return id;
	}
	public String getReturnDesc() {
		return returnDesc;
	}
	public String getReturnTime() {
		return returnTime;
	}
	public String getRevWarehCode() {
		return revWarehCode;
	}
	public String getUserid() {
		return userid;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}
	public void setFee(double fee) {
		this.fee = fee;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}
	public void setReturnTime(String returnTime) {
		this.returnTime = returnTime;
	}
	public void setRevWarehCode(String revWarehCode) {
		this.revWarehCode = revWarehCode;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
	public ReturnRetailVo() {
		super();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Written as id, expressname, expressNo, revWarehCode, returnTime, returnDesc, userid, fee,
	 * which is not the declaration order. Only the match with the constructor's reads matters, so
	 * new fields must be added at the same position on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(expressname);
		dest.writeString(expressNo);
		dest.writeString(revWarehCode);
		dest.writeString(returnTime);
		dest.writeString(returnDesc);
		dest.writeString(userid);
		dest.writeDouble(fee);
	}
	
	/**
	 * Reads seven strings and then one double, exactly as writeToParcel wrote them.
	 */
	ReturnRetailVo(Parcel in){
		id = in.readString();
		expressname = in.readString();
		expressNo = in.readString();
		revWarehCode = in.readString();
		returnTime = in.readString();
		returnDesc = in.readString();
		userid = in.readString();
		fee = in.readDouble();
	}

	public static final Parcelable.Creator<ReturnRetailVo> CREATOR = new ReturnRetailVoCreator();
}
