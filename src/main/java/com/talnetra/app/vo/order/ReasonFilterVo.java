/*
 * Holds one reason option row: id, paramId, pdCode, pdValue, sortNo and pdRemark. Gson fills it,
 * and it is moved between components as a Parcelable or Serializable. writeToParcel and the Parcel
 * constructor write and read all six string fields in the same fixed order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReasonFilterVo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	@SerializedName("paraM_ID")
	private String paramId;
	@SerializedName("pD_CODE")
	private String pdCode;
	@SerializedName("pD_VALUE")
	private String pdValue;
	/**
	 * Kept as a string, so comparing two of these values as text puts "10" before "2".
	 */
	@SerializedName("sorT_NO")
	private String sortNo;
	@SerializedName("pD_REMARK")
	private String pdRemark;

	public static final Parcelable.Creator<ReasonFilterVo> CREATOR = new ReasonFilterVoCreator();

	public ReasonFilterVo() {
		super();
	}

	/**
	 * Reads id, paramId, pdCode, pdValue, sortNo and pdRemark in the order writeToParcel wrote
	 * them. Because all six are strings, a mismatch in order would not fail but would swap the
	 * values.
	 */
	ReasonFilterVo(Parcel parcel) {
		this.id = parcel.readString();
		this.paramId = parcel.readString();
		this.pdCode = parcel.readString();
		this.pdValue = parcel.readString();
		this.sortNo = parcel.readString();
		this.pdRemark = parcel.readString();
	}

	public int describeContents() {
		return 0;
	}

	public String getId() {
		return id;
	}

	public String getParamId() {
		return paramId;
	}

	public String getPdCode() {
		return pdCode;
	}

	public String getPdRemark() {
		return pdRemark;
	}

	public String getPdValue() {
		return pdValue;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public void setPdCode(String pdCode) {
		this.pdCode = pdCode;
	}

	public void setPdRemark(String pdRemark) {
		this.pdRemark = pdRemark;
	}

	public void setPdValue(String pdValue) {
		this.pdValue = pdValue;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.paramId);
		dest.writeString(this.pdCode);
		dest.writeString(this.pdValue);
		dest.writeString(this.sortNo);
		dest.writeString(this.pdRemark);
	}
}
