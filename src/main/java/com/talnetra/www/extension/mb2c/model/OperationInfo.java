/*
 * Records one operation on an invoice as three unparsed strings: a document id, an opinion text
 * and an operation time. Gson fills them from the annotated keys, and the class parcels them as
 * three strings in a fixed order. InvoiceFilterByOrder rebuilds lists of this type through this
 * class's CREATOR.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class OperationInfo implements Parcelable,Serializable {
	@SerializedName("doC_ID")
	private String docId;
	@SerializedName("opinion")
	private String opinion;
	@SerializedName("opeR_TIME")
	private String operTime;
	public String getDocId() {
		return docId;
	}
	public void setDocId(String docId) {
		this.docId = docId;
	}
	public String getOpinion() {
		return opinion;
	}
	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}
	public String getOperTime() {
		return operTime;
	}
	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}
	
	public static final Creator<OperationInfo> CREATOR = new Creator<OperationInfo>(){

		@Override
		public OperationInfo createFromParcel(Parcel source) {
			return new OperationInfo(source);
		}

		@Override
		public OperationInfo[] newArray(int size) {
			return new OperationInfo[size];
		}
		
	};
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The private constructor reads these back in this order: docId, opinion, operTime.
		dest.writeString(docId);
		dest.writeString(opinion);
		dest.writeString(operTime);
	}
	
	public OperationInfo(){
		
	}
	
	private OperationInfo(Parcel in){
		docId = in.readString();
		opinion = in.readString();
		operTime = in.readString();
	}
}
