/*
 * Holds one parameter entry made of its own ID, a parameter ID, a code, a value, a sort number and
 * a remark, all as strings. Gson fills it from JSON, and writeToParcel and the private Parcel
 * constructor move the six strings in the same fixed order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReasonFilter implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<ReasonFilter> CREATOR = new Parcelable.Creator<ReasonFilter>() {
		
		@Override
		public ReasonFilter[] newArray(int size) {
			return new ReasonFilter[size];
		}
		
		@Override
		public ReasonFilter createFromParcel(Parcel source) {
			return new ReasonFilter(source);
		}
	};

	private String id;
	@SerializedName("paraM_ID")
	private String paramId;
	@SerializedName("pD_CODE")
	private String pdCode;
	@SerializedName("pD_VALUE")
	private String pdValue;
	/**
	 * Kept as a String, so any comparison on it is textual: "10" sorts before "9" unless it is
	 * converted to a number first.
	 */
	@SerializedName("sorT_NO")
	private String sortNo;
	@SerializedName("pD_REMARK")
	private String pdRemark;

	@Override
	public int describeContents() {
		return 0;
	}
	
	public ReasonFilter() {}
	
	/**
	 * The six reads follow writeToParcel exactly. Since every field is a String, a mismatch would
	 * not fail; it would instead put, say, the code into paramId.
	 */
	private ReasonFilter(Parcel source) {
		id = source.readString();
		paramId = source.readString();
		pdCode = source.readString();
		pdValue = source.readString();
		sortNo = source.readString();
		pdRemark = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(paramId);
		dest.writeString(pdCode);
		dest.writeString(pdValue);
		dest.writeString(sortNo);
		dest.writeString(pdRemark);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParamId() {
		return paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public String getPdCode() {
		return pdCode;
	}

	public void setPdCode(String pdCode) {
		this.pdCode = pdCode;
	}

	public String getPdValue() {
		return pdValue;
	}

	public void setPdValue(String pdValue) {
		this.pdValue = pdValue;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public String getPdRemark() {
		return pdRemark;
	}

	public void setPdRemark(String pdRemark) {
		this.pdRemark = pdRemark;
	}
}
