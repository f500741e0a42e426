/*
 * Holds one balance record: id, amount, settlement time, state, payment state and its name, and
 * the source document code, type and type name. It also has a group number, a nested
 * SellerRecordInfoVo and a currentMonthTime string. Gson fills the annotated fields from their
 * mixed-case keys and the others from their field names. As a Parcelable, all twelve fields are
 * written and read back in one fixed order, which differs from the declaration order.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.talnetra.app.vo.order.SellerRecordInfoVo;

import java.io.Serializable;

public class WxSellerBalanceFilterVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Rebuilds instances through the public Parcel constructor, which other classes' readList
	 * calls reach through this CREATOR.
	 */
	public static final Creator<WxSellerBalanceFilterVo> CREATOR = new Creator<WxSellerBalanceFilterVo>() {
		@Override
		public WxSellerBalanceFilterVo createFromParcel(Parcel in) {
			return new WxSellerBalanceFilterVo(in);
		}

		@Override
		public WxSellerBalanceFilterVo[] newArray(int size) {
			return new WxSellerBalanceFilterVo[size];
		}
	};
	/**
	 * Has no annotation, so Gson reads it from the key id; amount, state and payStateName likewise
	 * use their field names.
	 */
	private String id; 					//dtlid  零售商 或服务店 明细的pk
	private double amount; 				//佣金余额
	@SerializedName("balancE_TIME") private String balanceTime; 			//结算时间
	private String state; 				//待结算（stay） 已结算（settled） 提现中（WIDTHDRAWING） 已提现（WIDTHDRAWAL）
	@SerializedName("paY_STATE") private String payState; 			//状态id
	private String payStateName;
	@SerializedName("srC_DOC_CODE") private String srcDocCode; 		//流水号
	@SerializedName("srC_DOC_TYPE") private String srcDocType; 		//消费流水、服务店零售商 消费明细
	@SerializedName("srC_DOC_TYPE_NAME")private String srcDocTypeName; 	//消费流水、服务店零售商 消费明细
	@SerializedName("lisT_NO") private String listNo; 			//分组的序号
	@SerializedName("recordinfo")private SellerRecordInfoVo recordInfo; 	//服务店  订单明细--------订单明细
	
	/**
	 * Has no annotation but is parcelled, so a value set before a Parcel round trip survives it.
	 */
	private String currentMonthTime; 				//显示是否更改月份
	
	public WxSellerBalanceFilterVo() {

	}
	/**
	 * Reads in exactly the order writeToParcel writes. currentMonthTime and payStateName come
	 * before payState here, unlike the declaration order. Swapping two string reads would silently
	 * exchange their values rather than fail.
	 */
	public WxSellerBalanceFilterVo(Parcel in) {
		id=in.readString();
		amount = in.readDouble();
		balanceTime = in.readString();
		state = in.readString();
		srcDocCode = in.readString();
		srcDocType = in.readString();
		srcDocTypeName = in.readString();
		currentMonthTime = in.readString();
		payStateName = in.readString();
		payState = in.readString();
		listNo = in.readString();
		// The nested record is rebuilt with SellerRecordInfoVo's class loader and reads back as
		// null if null was written.
		recordInfo = in.readParcelable(SellerRecordInfoVo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public double getAmount() {
		return amount;
	}
	
	
	public String getBalanceTime() {
		return balanceTime;
	}
	public String getCurrentMonthTime() {
		return currentMonthTime;
	}
	public String getId() {
		return id;
	}
	public String getListNo() {
		return listNo;
	}
	public String getPayState() {
		return payState;
	}
	public String getPayStateName() {
		return payStateName;
	}
	public SellerRecordInfoVo getRecordInfo() {
		return recordInfo;
	}
	public String getSrcDocCode() {
		return srcDocCode;
	}
	public String getSrcDocType() {
		return srcDocType;
	}
	public String getSrcDocTypeName() {
		return srcDocTypeName;
	}
	public String getState() {
		return state;
	}
	
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public void setBalanceTime(String balanceTime) {
		this.balanceTime = balanceTime;
	}
	public void setCurrentMonthTime(String currentMonthTime) {
		this.currentMonthTime = currentMonthTime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setListNo(String listNo) {
		this.listNo = listNo;
	}
	public void setPayState(String payState) {
		this.payState = payState;
	}
	public void setPayStateName(String payStateName) {
		this.payStateName = payStateName;
	}
	public void setRecordInfo(SellerRecordInfoVo recordInfo) {
		this.recordInfo = recordInfo;
	}
	public void setSrcDocCode(String srcDocCode) {
		this.srcDocCode = srcDocCode;
	}
	public void setSrcDocType(String srcDocType) {
		this.srcDocType = srcDocType;
	}
	public void setSrcDocTypeName(String srcDocTypeName) {
		this.srcDocTypeName = srcDocTypeName;
	}
	public void setState(String state) {
		this.state = state;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Twelve writes, one per field; a field added to the class must go here and into the
		// constructor at the same position.
		dest.writeString(id);
		dest.writeDouble(amount);
		dest.writeString(balanceTime);
		dest.writeString(state);
		dest.writeString(srcDocCode);
		dest.writeString(srcDocType);
		dest.writeString(srcDocTypeName);
		dest.writeString(currentMonthTime);
		dest.writeString(payStateName);
		dest.writeString(payState);
		dest.writeString(listNo);
		dest.writeParcelable(recordInfo, 1);
	}
}
