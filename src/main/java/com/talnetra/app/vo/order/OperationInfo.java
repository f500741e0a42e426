/*
 * Records one operation log entry on an invoice: a document id, an operation time and an opinion
 * text, mapped from the JSON keys "doC_ID", "time" and "context". Instances travel through a
 * Parcel inside InvoiceFilterByOrderVo's operationInfoList. They are written and read as three
 * strings in the order docId, opinion, operTime, which differs from the declaration order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperationInfo implements Parcelable,Serializable {

	@SerializedName("doC_ID")
	private String docId;
	
	@SerializedName("time")
	private String operTime;
	
	@SerializedName("context")
	private String opinion;
	
	public static final Parcelable.Creator<OperationInfo> CREATOR = new OperationInfoCreator();
	
	public OperationInfo(){}
	
	/**
	 * Reads must stay in writeToParcel's order; swapping two readString calls would silently
	 * exchange the opinion and time values.
	 */
	OperationInfo(Parcel in){
		docId = in.readString();
		opinion = in.readString();
		operTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 操作表中ID
	 * @return docId
	 */
	public String getDocId() {
		return docId;
	}
	
	/**
	 * 操作时间
	 * @return operTime
	 */
	public String getOperTime() {
		return operTime;
	}
	
	/**
	 * 意见
	 * @return opinion
	 */
	public String getOpinion() {
		return opinion;
	}
	
	/**
	 * 操作表中ID
	 * @param docId 
	 */
	public void setDocId(String docId) {
		this.docId = docId;
	}
	
	/**
	 * 操作时间
	 * @param operTime 
	 */
	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}
	
	/**
	 * 意见
	 * @param opinion 
	 */
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(docId);
		dest.writeString(opinion);
		dest.writeString(operTime);
	}
	
}
