/*
 * Groups one order line's details with its product data. It adds designer name and id, summed
 * quantity, summed price, summed fee and a flag, which callers set through the plain setters. Gson
 * fills the two nested objects from the detailInfo and proudctList keys. Only those two nested
 * objects go through a parcel, written and read back in the same order; the designer fields,
 * totals and flag are not written there.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 订单查询实体类
 */
public class OrderDetailFilter implements Serializable,Parcelable {
	/**
	 * A fixed UID keeps older Java-serialized instances readable after fields are added, unlike
	 * the other classes here, which rely on a computed UID.
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("detailInfo")
	private OrderDetailInfo orderDetailInfo;
	/**
	 * This field has package access, unlike the others, so classes in this package can reach it
	 * without the getter.
	 */
	@SerializedName("proudctList")
	ProductList orderProductCls;
	private String desingerName;
	private String designerId;
	private int productSumQty;//商品总数
	private double productSumPrice;//商品总的实际满福金额
	private double productSumFee;//商品总的运费
	private String flag;
	
	public OrderDetailFilter() {}
	private OrderDetailFilter(Parcel source){
		// Reads the detail object first and the product object second, matching writeToParcel.
		orderDetailInfo = source.readParcelable(OrderDetailInfo.class.getClassLoader());
		orderProductCls = source.readParcelable(OrderProductCls.class.getClassLoader());
	}
	
	public static final Creator<OrderDetailFilter> CREATOR = new Creator<OrderDetailFilter>() {

		@Override
		public OrderDetailFilter[] newArray(int size) {
			return new OrderDetailFilter[size];
		}
		
		@Override
		public OrderDetailFilter createFromParcel(Parcel source) {
			return new OrderDetailFilter(source);
		}
	};
	
	public OrderDetailInfo getOrderDetailInfo() {
		return orderDetailInfo;
	}
	public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
		this.orderDetailInfo = orderDetailInfo;
	}
	
	public ProductList getOrderProductCls() {
		return orderProductCls;
	}
	public void setOrderProductCls(ProductList orderProductCls) {
		this.orderProductCls = orderProductCls;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(orderDetailInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(orderProductCls, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}
	public String getDesingerName() {
		return desingerName;
	}
	public void setDesingerName(String desingerName) {
		this.desingerName = desingerName;
	}
	public String getDesignerId() {
		return designerId;
	}
	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}
	public int getProductSumQty() {
		return productSumQty;
	}
	public void setProductSumQty(int productSumQty) {
		this.productSumQty = productSumQty;
	}
	public double getProductSumPrice() {
		return productSumPrice;
	}
	public void setProductSumPrice(double productSumPrice) {
		this.productSumPrice = productSumPrice;
	}
	public double getProductSumFee() {
		return productSumFee;
	}
	public void setProductSumFee(double productSumFee) {
		this.productSumFee = productSumFee;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
}
