/*
 * Groups one ordered product's detail: its OrderProductInfo plus lists of categories, colours,
 * specs and picture files. Gson fills each of these from the keys in the SerializedName
 * annotations. For Android parcelling, writeToParcel emits the nested info object first and then
 * the four lists. The private Parcel constructor, reached only through CREATOR, reads them back in
 * that same order.
 */
package com.talnetra.www.extension.mb2c.model;



import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品详细信息
 */
public class OrderProductCls implements Serializable, Parcelable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Each list starts empty, so readList in the Parcel constructor has a list to append to, and a
	 * missing JSON key leaves an empty list rather than null.
	 */
	@SerializedName(value = "clsList")
	private List<ProductClsInfo> productInfoList = new ArrayList<ProductClsInfo>();
	@SerializedName(value = "colorList")
	private List<ProductColorFilter> productColorFilters = new ArrayList<ProductColorFilter>();
	@SerializedName(value = "specList")
	private List<ProductSpecFilter> productSpecFilters = new ArrayList<ProductSpecFilter>();
	@SerializedName(value = "clsPicUrl")
	private List<FileFilter> fileFilters = new ArrayList<FileFilter>();
	@SerializedName(value = "productInfo")
	private OrderProductInfo orderProductInfo;
	
	public OrderProductCls() {
	}
	
	/**
	 * Private, so a Parcel is turned into an instance only through CREATOR. The read order must
	 * match writeToParcel: info first, then clsList, colorList, specList and clsPicUrl.
	 */
	private OrderProductCls(Parcel source) {
		// readParcelable needs OrderProductInfo's class loader to locate that class's CREATOR; a
		// null written for the info comes back as null.
		this.orderProductInfo = source.readParcelable(OrderProductInfo.class.getClassLoader());
		source.readList(this.productInfoList, ProductClsInfo.class.getClassLoader());
		source.readList(this.productColorFilters, ProductColorFilter.class.getClassLoader());
		source.readList(this.productSpecFilters, ProductSpecFilter.class.getClassLoader());
		source.readList(this.fileFilters, FileFilter.class.getClassLoader());
	}

	public OrderProductInfo getOrderProductInfo() {
		return orderProductInfo;
	}

	public void setOrderProductInfo(OrderProductInfo orderProductInfo) {
		this.orderProductInfo = orderProductInfo;
	}


	public List<ProductClsInfo> getProductInfoList() {
		return productInfoList;
	}

	public void setProductInfoList(List<ProductClsInfo> productInfoList) {
		this.productInfoList = productInfoList;
	}

	public List<ProductColorFilter> getProductColorFilters() {
		return productColorFilters;
	}

	public void setProductColorFilters(List<ProductColorFilter> productColorFilters) {
		this.productColorFilters = productColorFilters;
	}

	public List<ProductSpecFilter> getProductSpecFilters() {
		return productSpecFilters;
	}

	public void setProductSpecFilters(List<ProductSpecFilter> productSpecFilters) {
		this.productSpecFilters = productSpecFilters;
	}

	public List<FileFilter> getFileFilters() {
		return fileFilters;
	}

	public void setFileFilters(List<FileFilter> fileFilters) {
		this.fileFilters = fileFilters;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The PARCELABLE_WRITE_RETURN_VALUE flag is handed to OrderProductInfo.writeToParcel,
		// which does not read its flags.
		dest.writeParcelable(this.orderProductInfo, PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeList(this.productInfoList);
		dest.writeList(this.productColorFilters);
		dest.writeList(this.productSpecFilters);
		dest.writeList(this.fileFilters);
	}

	/**
	 * Used by Android to rebuild this object, including when it sits inside a list written with
	 * writeList.
	 */
	public static final Parcelable.Creator<OrderProductCls> CREATOR = new Parcelable.Creator<OrderProductCls>() {
		@Override
		public OrderProductCls[] newArray(int size) {
			return new OrderProductCls[size];
		}
		
		@Override
		public OrderProductCls createFromParcel(Parcel source) {
			return new OrderProductCls(source);
		}
	};

}
