/*
 * Carries a set of payment parameters as plain strings: Gson fills the fields from JSON, using
 * @SerializedName keys where the JSON spelling differs from the field name. The object can then
 * pass between Android components by Java serialization or as a Parcelable. writeToParcel and the
 * private Parcel constructor move all eleven strings in one fixed order, and CREATOR is the hook
 * Android uses to rebuild an instance from that Parcel.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayModel implements Serializable, Parcelable {
	/**
	 * Kept at 1L so Java deserialization accepts streams written by this class; a stream carrying
	 * a different UID is rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String prePayId;
	private String noncestr;
	private String timestamp;
	/**
	 * Gson matches JSON keys case-sensitively, so these annotation strings must match the incoming
	 * keys exactly, odd capitals included; fields without an annotation use their own names as
	 * keys.
	 */
	@SerializedName("accounT_ORIGINAL_CODE")
	private String accounTorginalCode;
	@SerializedName("apP_ID")
	private String appID;
	private String id;
	@SerializedName("partneR_ID")
	private String parnerID;
	@SerializedName("partneT_KEY")
	private String partnetKey;
	@SerializedName("partneT_NAME")
	private String partnetName;
	@SerializedName("paY_SIGN_KEY")
	private String paySignKey;
	@SerializedName("apP_SECRET")
	private String appSecret;

	@Override
	public int describeContents() {
		return 0;
	}

	public PayModel() {
		super();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the Parcel format: the private constructor reads the same eleven
		// strings in the same order, so a field added, removed or moved here needs the same change
		// there, or every later value lands in the wrong field.
		dest.writeString(prePayId);
		dest.writeString(noncestr);
		dest.writeString(timestamp);
		dest.writeString(accounTorginalCode);
		dest.writeString(appID);
		dest.writeString(id);
		dest.writeString(parnerID);
		dest.writeString(partnetKey);
		dest.writeString(partnetName);
		dest.writeString(paySignKey);
		dest.writeString(appSecret);

	}

	/**
	 * Private, so unparcelling goes through CREATOR only.
	 */
	private PayModel(Parcel source) {
		this.prePayId = source.readString();
		this.noncestr = source.readString();
		this.timestamp = source.readString();
		this.accounTorginalCode = source.readString();
		this.appID = source.readString();
		this.id = source.readString();
		this.parnerID = source.readString();
		this.partnetKey = source.readString();
		this.partnetName = source.readString();
		this.paySignKey = source.readString();
		this.appSecret = source.readString();

	}

	/**
	 * Android looks up this public static field by name when reading a PayModel from a Parcel.
	 */
	public static final Parcelable.Creator<PayModel> CREATOR = new Parcelable.Creator<PayModel>() {
		@Override
		public PayModel[] newArray(int size) {
			return new PayModel[size];
		}

		@Override
		public PayModel createFromParcel(Parcel source) {
			return new PayModel(source);
		}
	};

	public String getPrePayId() {
		return prePayId;
	}

	public void setPrePayId(String prePayId) {
		this.prePayId = prePayId;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccounTorginalCode() {
		return accounTorginalCode;
	}

	public void setAccounTorginalCode(String accounTorginalCode) {
		this.accounTorginalCode = accounTorginalCode;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public String getPaySignKey() {
		return paySignKey;
	}

	public void setPaySignKey(String paySignKey) {
		this.paySignKey = paySignKey;
	}

	public String getPartnetName() {
		return partnetName;
	}

	public void setPartnetName(String partnetName) {
		this.partnetName = partnetName;
	}

	public String getPartnetKey() {
		return partnetKey;
	}

	public void setPartnetKey(String partnetKey) {
		this.partnetKey = partnetKey;
	}

	public String getParnerID() {
		return parnerID;
	}

	public void setParnerID(String parnerID) {
		this.parnerID = parnerID;
	}

}
