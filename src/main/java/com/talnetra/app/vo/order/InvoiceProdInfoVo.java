/*
 * Holds one product line of an invoice: product identity, name, colour and size, quantity, prices,
 * brand, activity and refund data, plus nested exchange info. Private fields take their JSON keys
 * from @SerializedName, which often differ from the field name; for example prod_mun comes from
 * "prod_num" and spec_name from "product_sys_code". Public fields map by their own names. Every
 * value except replaceInfo is kept as a String, so quantities and prices are not parsed here. The
 * Parcel constructor reads 24 strings, then replaceInfo, then replace_switch, in exactly the order
 * writeToParcel writes them.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceProdInfoVo implements Parcelable, Serializable{
	
	/**
	 * id
	 */
	@SerializedName("id")
	private String id;
	
	/**
	 * 商品编号 
	 */
	@SerializedName("prod_num")
	private String prod_mun;
	
	/**
	 * 商品名称
	 */
	@SerializedName("product_name")
	private String prod_name;
	
	/**
	 * 商品颜色
	 */
	@SerializedName("sale_attr1_value")
	private String color_name;
	
	/**
	 * 商品颜色图 
	 */
	@SerializedName("product_url")
	private String color_file_path;
	
	/**
	 * 尺码
	 */
	@SerializedName("product_sys_code")
	private String spec_name;
	
	/**
	 * 数量
	 */
	@SerializedName("num")
	private String prod_qty;
	
	/**
	 * Gson matches keys case-sensitively, so the JSON must spell this key with exactly the casing
	 * "invoicE_ID".
	 */
	@SerializedName("invoicE_ID")
	private String invoice_id;
	
	/**
	 * 条码
	 */
	public String barcode_sys_code;
	public String sale_attr2_value;
	public String product_color_url;
	public String sale_attr1_value_code;
	public String sale_attr2_value_code;
	public String brand_id;
	public String brand_name;
	public String market_price;
	public String status;
	public String activity_icon;
	public String activity_rule;
	public String stock_num;
	public String is_gift;
	public String can_refund_num;
	public String deliveryNum;
	/**
	 * 是否可换货
	 */
	public String replace_switch;
	public ExchangeGoodsInfoVo replaceInfo;
	
	/**
	 * Android looks up this public static CREATOR to unparcel the type, and it delegates to the
	 * package-private constructor below.
	 */
	public static final Parcelable.Creator<InvoiceProdInfoVo> CREATOR = new InvoiceProdInfoVoCreator();
	
	public InvoiceProdInfoVo(){}
	
	/**
	 * Each read must mirror writeToParcel position by position. settle_price is declared further
	 * down the class but is the fifth value in the stream; declaration order plays no part.
	 */
	InvoiceProdInfoVo(Parcel in){
		id = in.readString();
		invoice_id = in.readString();
		prod_qty = in.readString();
		prod_mun = in.readString();
		settle_price = in.readString();
		color_file_path = in.readString();
		color_name = in.readString();
		prod_name = in.readString();
		spec_name = in.readString();
		barcode_sys_code = in.readString();
		sale_attr2_value = in.readString();
		product_color_url = in.readString();
		sale_attr1_value_code = in.readString();
		sale_attr2_value_code = in.readString();
		brand_id = in.readString();
		brand_name = in.readString();
		market_price = in.readString();
		status = in.readString();
		activity_icon = in.readString();
		activity_rule = in.readString();
		stock_num = in.readString();
		is_gift = in.readString();
		can_refund_num = in.readString();
		deliveryNum = in.readString();
		// readParcelable needs a class loader that can resolve ExchangeGoodsInfoVo, whose class
		// name writeParcelable stored. A null replaceInfo that was written out comes back as null.
		replaceInfo = in.readParcelable(ExchangeGoodsInfoVo.class.getClassLoader());
		replace_switch = in.readString();
		
	}
	
	
	/**
	 * 商品结算价格
	 */
	@SerializedName("spec_price")
	private String settle_price;

	public String getColor_file_path() {
		return color_file_path;
	}

	public String getColor_name() {
		return color_name;
	}

	public String getId() {
		return id;
	}

	public String getInvoice_id() {
		return invoice_id;
	}

	public String getProd_mun() {
		return prod_mun;
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getProd_qty() {
		return prod_qty;
	}

	public String getSettle_price() {
		return settle_price;
	}

	public String getSpec_name() {
		return spec_name;
	}
	
	public void setColor_file_path(String color_file_path) {
		this.color_file_path = color_file_path;
	}

	public void setColor_name(String color_name) {
		this.color_name = color_name;
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setInvoice_id(String invoice_id) {
		this.invoice_id = invoice_id;
	}
	public void setProd_mun(String prod_mun) {
		this.prod_mun = prod_mun;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	public void setProd_qty(String prod_qty) {
		this.prod_qty = prod_qty;
	}

	public void setSettle_price(String settle_price) {
		this.settle_price = settle_price;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// To add a field, append a write here and a matching read at the same position in the
		// Parcel constructor. Inserting one anywhere else shifts every later value.
		dest.writeString(id);
		dest.writeString(invoice_id);
		dest.writeString(prod_qty);
		dest.writeString(prod_mun);
		dest.writeString(settle_price);
		dest.writeString(color_file_path);
		dest.writeString(color_name);
		dest.writeString(prod_name);
		dest.writeString(spec_name);
		
		dest.writeString(barcode_sys_code);
		dest.writeString(sale_attr2_value);
		dest.writeString(product_color_url);
		dest.writeString(sale_attr1_value_code);
		dest.writeString(sale_attr2_value_code);
		dest.writeString(brand_id);
		dest.writeString(brand_name);
		dest.writeString(market_price);
		dest.writeString(status);
		dest.writeString(activity_icon);
		dest.writeString(activity_rule);
		dest.writeString(stock_num);
		dest.writeString(is_gift);
		dest.writeString(can_refund_num);
		dest.writeString(deliveryNum);
		dest.writeParcelable(replaceInfo, 0);
		dest.writeString(replace_switch);
	}
	
	
}
