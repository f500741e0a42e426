/*
 * Describes one product line of an invoice: quantity, settled price, colour image path, and
 * product, colour and spec names. All of these are kept as strings, exactly as the JSON carries
 * them. Gson matches each field to the mixed-case key in its annotation. The parcel form is a
 * fixed sequence of nine strings that writeToParcel and the private constructor must agree on.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("serial")
public class InvoiceProdInfo implements Parcelable,Serializable {
	@SerializedName("id")
	private String id;
	/**
	 * Gson matches keys case-sensitively, so these keys must keep their exact capitalisation to
	 * bind to the incoming JSON.
	 */
	@SerializedName("invoicE_ID")
	private String invoice_id;
	@SerializedName("proD_QTY")
	private String prod_qty;
	/**
	 * The Java field is prod_mun while its JSON key is prod_num; getProd_mun and setProd_mun, at
	 * the end of the class, access it.
	 */
	@SerializedName("prod_num")
	private String prod_mun;
	@SerializedName("settlE_PRICE")
	private String settle_price;
	@SerializedName("coloR_FILE_PATH")
	private String color_file_path;
	@SerializedName("coloR_NAME")
	private String color_name;
	@SerializedName("proD_NAME")
	private String prod_name;
	@SerializedName("speC_NAME")
	private String spec_name;
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getInvoice_id() {
		return invoice_id;
	}

	public void setInvoice_id(String invoice_id) {
		this.invoice_id = invoice_id;
	}

	public String getProd_qty() {
		return prod_qty;
	}

	public void setProd_qty(String prod_qty) {
		this.prod_qty = prod_qty;
	}

	public String getSettle_price() {
		return settle_price;
	}

	public void setSettle_price(String settle_price) {
		this.settle_price = settle_price;
	}

	public String getColor_file_path() {
		return color_file_path;
	}

	public void setColor_file_path(String color_file_path) {
		this.color_file_path = color_file_path;
	}

	public String getColor_name() {
		return color_name;
	}

	public void setColor_name(String color_name) {
		this.color_name = color_name;
	}

	public String getProd_name() {
		return prod_name;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}
	
	public static final Creator<InvoiceProdInfo> CREATOR = new Creator<InvoiceProdInfo>() {
		@Override
		public InvoiceProdInfo createFromParcel(Parcel source) {
			return new InvoiceProdInfo(source);
		}
		@Override
		public InvoiceProdInfo[] newArray(int size) {
			return new InvoiceProdInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// A parcel carries no field names, so this order is the format. Swapping two writes here
		// without swapping the matching reads would, for example, put the colour name into
		// prod_name.
		dest.writeString(id);
		dest.writeString(invoice_id);
		dest.writeString(prod_qty);
		dest.writeString(prod_mun);
		dest.writeString(settle_price);
		dest.writeString(color_file_path);
		dest.writeString(color_name);
		dest.writeString(prod_name);
		dest.writeString(spec_name);
	}
	
	public InvoiceProdInfo(){
		
	}
	
	/**
	 * Reads the nine strings in exactly the order writeToParcel wrote them; a null written by
	 * writeString comes back as null.
	 */
	private InvoiceProdInfo(Parcel in){
		id = in.readString();
		invoice_id = in.readString();
		prod_qty = in.readString();
		prod_mun = in.readString();
		settle_price = in.readString();
		color_file_path = in.readString();
		color_name = in.readString();
		prod_name = in.readString();
		spec_name = in.readString();
	}

	public String getProd_mun() {
		return prod_mun;
	}

	public void setProd_mun(String prod_mun) {
		this.prod_mun = prod_mun;
	}
}
