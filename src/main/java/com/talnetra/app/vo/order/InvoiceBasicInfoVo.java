/*
 * Express delivery record for an order that Gson fills from JSON and that can move as an Android
 * Parcel or by Java serialization. Private fields are mapped from server keys through
 * @SerializedName and exposed by getters and setters; the five public Strings map by their own
 * names. writeToParcel and the package-private Parcel constructor move fifteen Strings and one int
 * in one fixed order.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceBasicInfoVo implements Parcelable, Serializable {

	@SerializedName("id") private String id;
	@SerializedName("ordeR_ID") private String orderId;
	@SerializedName("code") private String code;
	/**
	 * The JSON key expresS_ID fills expessId; no getter or setter exists for it, so it leaves the
	 * object only through the parcel or Java serialization.
	 */
	@SerializedName("expresS_ID") private String expessId;
	@SerializedName("express_listno") private String expListno;	
	/**
	 * configTime holds the JSON key confirM_TIME, despite its name.
	 */
	@SerializedName("confirM_TIME") private String configTime;	
	/**
	 * Primitive int: a missing status key leaves 0, and the parcel stores it with writeInt and
	 * readInt at the seventh position.
	 */
	@SerializedName("status") private int status;
	@SerializedName("creatE_DATE") private String create_date;	
	@SerializedName("lasT_MODIFIED_DATE") private String last_modified_date;
	@SerializedName("creatE_USER") private String create_user;
	@SerializedName("lasT_MODIFIED_USER") private String last_modified_user;
	@SerializedName("express_name") private String express_name;
	@SerializedName("express_img") private String express_img;
	
	/**
	 * Mapped by field name; product_num and tip are not written to the parcel, so they are null
	 * after unparceling.
	 */
	public String product_num,express_status,express_status_name,auto_receiving_time,tip;
	
	
	/**
	 * Gson uses this no-argument constructor when one is present.
	 */
	public InvoiceBasicInfoVo() {
		super();
	}

	/**
	 * Reads six Strings, the int status, then nine Strings, matching writeToParcel; any mismatch
	 * shifts every later field or misreads the int.
	 */
	InvoiceBasicInfoVo(Parcel source) {
		id = source.readString();
		orderId = source.readString();
		code = source.readString();
		expessId = source.readString();
		expListno = source.readString();
		configTime = source.readString();
		status = source.readInt();
		create_date = source.readString();
		last_modified_date = source.readString();
		create_user = source.readString();
		last_modified_user = source.readString();
		express_name = source.readString();
		express_img = source.readString();
		express_status = source.readString();
		express_status_name = source.readString();
		auto_receiving_time = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getCode() {
		return code;
	}

	public String getConfigTime() {
		return configTime;
	}

	public String getCreate_date() {
		return create_date;
	}

	public String getCreate_user() {
		return create_user;
	}

	public String getExpListno() {
		return expListno;
	}

	public String getExpressImg() {
		return express_img;
	}

	/**
	 * Same value as getExpress_name below; both read express_name.
	 */
	public String getExpressName() {
		return express_name;
	}

	public String getExpress_name() {
		return express_name;
	}

	public String getId() {
		return id;
	}

	public String getLast_modified_date() {
		return last_modified_date;
	}

	public String getLast_modified_user() {
		return last_modified_user;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setConfigTime(String configTime) {
		this.configTime = configTime;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public void setCreate_user(String create_user) {
		this.create_user = create_user;
	}

	public void setExpListno(String expListno) {
		this.expListno = expListno;
	}

	public void setExpressImg(String express_img) {
		this.express_img = express_img;
	}

	public void setExpressName(String expressName) {
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLast_modified_date(String last_modified_date) {
		this.last_modified_date = last_modified_date;
	}

	public void setLast_modified_user(String last_modified_user) {
		this.last_modified_user = last_modified_user;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Accepts any int; no range check is made.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel layout; keep it in step with the Parcel constructor.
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
		dest.writeString(express_img);
		dest.writeString(express_status);
		dest.writeString(express_status_name);
		dest.writeString(auto_receiving_time);
	}

	/**
	 * Creator found by the Android framework under the name CREATOR; createFromParcel calls the
	 * package-private constructor.
	 */
	public static final Creator<InvoiceBasicInfoVo> CREATOR = new Creator<InvoiceBasicInfoVo>() {
		@Override
		public InvoiceBasicInfoVo createFromParcel(Parcel source) {
			return new InvoiceBasicInfoVo(source);
		}

		@Override
		public InvoiceBasicInfoVo[] newArray(int size) {
			return new InvoiceBasicInfoVo[size];
		}
	};

}
