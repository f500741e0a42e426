/*
 * Carries one row of order counts by status: the count, the status code and the status name, all
 * as strings. The fields have no SerializedName annotations, so Gson would match the field names
 * themselves as JSON keys. Parcelling writes and reads the three strings in the order total,
 * commonStatus, statusname.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 订单状态Filter
 */
public class OrderStatusTotalFilter implements Serializable, Parcelable {
	
	private static final long serialVersionUID = 1L;
	/** 统计订单数量**/
	private String total;
	/** 统计状态**/
	private String commonStatus;
	/** 统计状态名称**/
	private String statusname;
	
	/**
	 * The count is kept as a String, so callers must parse it before doing any arithmetic.
	 */
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
	
	public String getStatusname() {
		return statusname;
	}
	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}
	public String getCommonStatus() {
		return commonStatus;
	}
	public void setCommonStatus(String commonStatus) {
		this.commonStatus = commonStatus;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	public OrderStatusTotalFilter(){
		
	}
	
	/**
	 * Private and reached through CREATOR; it must read the strings in the same order that
	 * writeToParcel writes them.
	 */
	private OrderStatusTotalFilter(Parcel source){
		this.total = source.readString();
		this.commonStatus = source.readString();
		this.statusname = source.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not used, and null values pass through as null.
		dest.writeString(this.total);
		dest.writeString(this.commonStatus);
		dest.writeString(this.statusname);
	}
	
	public static final Parcelable.Creator<OrderStatusTotalFilter> CREATOR = new Parcelable.Creator<OrderStatusTotalFilter>() {
		
		@Override
		public OrderStatusTotalFilter[] newArray(int size) {
			return new OrderStatusTotalFilter[size];
		}
		
		@Override
		public OrderStatusTotalFilter createFromParcel(Parcel source) {
			return new OrderStatusTotalFilter(source);
		}
	};

}
