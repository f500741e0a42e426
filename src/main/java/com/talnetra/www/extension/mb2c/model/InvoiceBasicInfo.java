/*
 * Holds the basic record of an invoice linked to an order, including an express shipment reference
 * and a numeric status. Gson fills it from JSON, and it is passed between Android components by
 * Parcel or Java serialization. The @SerializedName keys decide which JSON key fills each field,
 * and some Java names differ from their keys, such as configTime taking "confirM_TIME".
 * writeToParcel writes six strings, one int and five more strings, and the private Parcel
 * constructor reads them back in that order.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceBasicInfo implements Parcelable, Serializable {

	/**
	 * The private Parcel constructor can only be reached from outside through this public static
	 * CREATOR.
	 */
	public static final Parcelable.Creator<InvoiceBasicInfo> CREATOR = new Creator<InvoiceBasicInfo>() {
		@Override
		public InvoiceBasicInfo createFromParcel(Parcel source) {
			InvoiceBasicInfo result = new InvoiceBasicInfo(source);
			return result;
		}

		@Override
		public InvoiceBasicInfo[] newArray(int size) {
			return new InvoiceBasicInfo[size];
		}

	};

	@SerializedName(value="id")
	private String id;
	
	@SerializedName(value="ordeR_ID")
	private String orderId;
	
	@SerializedName(value="code")
	private String code;
	
	/**
	 * The express id and list number come from "expresS_ID" and "expresS_LISTNO" into fields named
	 * expessId and expListno, and their accessors keep those spellings.
	 */
	@SerializedName(value="expresS_ID")
	private String expessId;
	
	@SerializedName(value="expresS_LISTNO")
	private String expListno;
	
	@SerializedName(value="confirM_TIME")
	private String configTime;
	
	/**
	 * An int, so an absent key leaves status at 0, and code reading status cannot tell an absent
	 * value from a real 0.
	 */
	@SerializedName(value="status")
	private int status;
	
	@SerializedName(value="creatE_DATE")
	private String create_date;
	
	@SerializedName(value="lasT_MODIFIED_DATE")
	private String last_modified_date;
	
	@SerializedName(value="creatE_USER")
	private String create_user;
	
	@SerializedName(value="lasT_MODIFIED_USER")
	private String last_modified_user;
	
	@SerializedName(value="expresS_NAME")
	private String express_name;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getExpessId() {
		return expessId;
	}

	public void setExpessId(String expessId) {
		this.expessId = expessId;
	}

	public String getExpListno() {
		return expListno;
	}

	public void setExpListno(String expListno) {
		this.expListno = expListno;
	}

	public String getConfigTime() {
		return configTime;
	}

	public void setConfigTime(String configTime) {
		this.configTime = configTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getLast_modified_date() {
		return last_modified_date;
	}

	public void setLast_modified_date(String last_modified_date) {
		this.last_modified_date = last_modified_date;
	}

	public String getCreate_user() {
		return create_user;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public String getLast_modified_user() {
		return last_modified_user;
	}

	public void setLast_modified_user(String last_modified_user) {
		this.last_modified_user = last_modified_user;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	/**
	 * Empty constructor for Gson, or for callers that fill the record through setters.
	 */
	public InvoiceBasicInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(orderId);
		dest.writeString(code);
		dest.writeString(expessId);
		dest.writeString(expListno);
		dest.writeString(configTime);
		dest.writeInt(status);
		dest.writeString(create_date);
		dest.writeString(last_modified_date);
		dest.writeString(create_user);
		dest.writeString(last_modified_user);
		dest.writeString(express_name);
		
		
	}
	
	/**
	 * Reads in the order writeToParcel wrote; each string comes back null if it was null when
	 * written.
	 */
	private InvoiceBasicInfo(Parcel in) {
		id= in.readString();
		orderId= in.readString();
		code= in.readString();
		expessId= in.readString();
		expListno= in.readString();
		configTime= in.readString();
		status=in.readInt();
		create_date= in.readString();
		last_modified_date= in.readString();
		create_user= in.readString();
		last_modified_user= in.readString();
		express_name= in.readString();
	}

}
