/*
 * Holds payment parameters that Gson fills from JSON, mapping the mixed-case keys onto fields, and
 * carries them between Android components as a Parcelable or through Java serialization.
 * PayModelVoCreator rebuilds an instance by calling the package-private Parcel constructor, which
 * must read the eleven strings in exactly the order writeToParcel writes them. Every field is a
 * plain nullable string with a matching getter and setter, and nothing is validated.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayModelVo implements Parcelable, Serializable {
	/**
	 * Kept at 1L because Java serialization compares it on read, and a mismatch makes
	 * deserialization throw InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("nonceStr")
	private String noncestr;
	@SerializedName("timeStamp")
	private String timestamp;
	@SerializedName("accounT_ORIGINAL_CODE")
	private String accounTorginalCode;
	@SerializedName("apP_ID")
	private String appID;
	/**
	 * This field has no SerializedName, so Gson reads it from the JSON key "id".
	 */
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

	/**
	 * Gson maps this from the key "prePayId" because no annotation renames it. It is declared last
	 * but goes first in the Parcel.
	 */
	private String prePayId;

	/**
	 * The Parcelable contract requires this static field: Android looks it up by name to recreate
	 * instances, and it delegates to PayModelVoCreator.
	 */
	public static final Parcelable.Creator<PayModelVo> CREATOR = new PayModelVoCreator();

	public PayModelVo() {
		super();
	}

	/**
	 * Reads the fields in the same sequence writeToParcel wrote them. Parcel values carry no
	 * names, so reordering only one of the two methods would shift every string into the wrong
	 * field without any error.
	 */
	PayModelVo(Parcel parcel) {
		this.prePayId = parcel.readString();
		this.noncestr = parcel.readString();
		this.timestamp = parcel.readString();
		this.accounTorginalCode = parcel.readString();
		this.appID = parcel.readString();
		this.id = parcel.readString();
		this.parnerID = parcel.readString();
		this.partnetKey = parcel.readString();
		this.partnetName = parcel.readString();
		this.paySignKey = parcel.readString();
		this.appSecret = parcel.readString();
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public String getAccounTorginalCode() {
		return accounTorginalCode;
	}

	public String getAppID() {
		return appID;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getId() {
		return id;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getParnerID() {
		return parnerID;
	}

	public String getPartnetKey() {
		return partnetKey;
	}

	public String getPartnetName() {
		return partnetName;
	}

	public String getPaySignKey() {
		return paySignKey;
	}

	public String getPrePayId() {
		return prePayId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setAccounTorginalCode(String accounTorginalCode) {
		this.accounTorginalCode = accounTorginalCode;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNoncestr(String noncestr) {
		this.noncestr = noncestr;
	}

	public void setParnerID(String parnerID) {
		this.parnerID = parnerID;
	}

	public void setPartnetKey(String partnetKey) {
		this.partnetKey = partnetKey;
	}

	public void setPartnetName(String partnetName) {
		this.partnetName = partnetName;
	}

	public void setPaySignKey(String paySignKey) {
		this.paySignKey = paySignKey;
	}

	public void setPrePayId(String prePayId) {
		this.prePayId = prePayId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * flags is ignored. writeString accepts null, and readString returns null for it on the other
	 * side.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.prePayId);
		dest.writeString(this.noncestr);
		dest.writeString(this.timestamp);
		dest.writeString(this.accounTorginalCode);
		dest.writeString(this.appID);
		dest.writeString(this.id);
		dest.writeString(this.parnerID);
		dest.writeString(this.partnetKey);
		dest.writeString(this.partnetName);
		dest.writeString(this.paySignKey);
		dest.writeString(this.appSecret);
	}
}
