/*
 * Wraps a single OrderProductInfoVo and parcels it as a nested Parcelable. writeParcelable stores
 * the object's class name along with its fields, and readParcelable rebuilds it using that class's
 * loader, so a null productInfo comes back as null.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 订购产品列表
 */
public class OrderProductListVo implements Parcelable, Serializable{

	private static final long serialVersionUID = 1L;

	public static final Parcelable.Creator<OrderProductListVo> CREATOR = new OrderProductListVoCreator();

	public OrderProductListVo(){
		
	}
	
	public OrderProductListVo(Parcel parcel){
		productInfo = parcel.readParcelable(OrderProductInfoVo.class.getClassLoader());
	}

	
	/**
	 * 订单产品信息
	 */
	private OrderProductInfoVo productInfo;

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The flag reaches OrderProductInfoVo.writeToParcel, which does not use it.
		parcel.writeParcelable(productInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}


	public OrderProductInfoVo getProductInfo() {
		return productInfo;
	}


	public void setProductInfo(OrderProductInfoVo productInfo) {
		this.productInfo = productInfo;
	}
	
	
}
