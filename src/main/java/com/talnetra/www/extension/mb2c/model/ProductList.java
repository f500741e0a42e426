/*
 * Holds one product's details together with its category, color, spec and picture lists, which
 * Gson reads from JSON and Android components pass as a Parcelable or Serializable. The Parcel
 * constructor and writeToParcel must handle the same five values in the same order. The setters
 * ignore null, so they never leave a list null.
 */
package com.talnetra.www.extension.mb2c.model;



import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductList implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Android finds this public static field by the exact name CREATOR when it rebuilds instances
	 * from a Parcel; newArray only sizes an empty array.
	 */
	public static final Parcelable.Creator<ProductList> CREATOR = new Parcelable.Creator<ProductList>() {
		
		@Override
		public ProductList[] newArray(int size) {
			return new ProductList[size];
		}
		
		@Override
		public ProductList createFromParcel(Parcel source) {
			return new ProductList(source);
		}
	};
	
	private ProductInfo productInfo;
	/**
	 * The empty starting list matters in two ways: JSON that lacks this key leaves an empty list
	 * rather than null, and the Parcel constructor appends into it with readList.
	 */
	private List<ProductClsInfo> clsList = new ArrayList<ProductClsInfo>();
	
	@SerializedName("colorList")
	private List<ProductColorFilter> productColorFilters = new ArrayList<ProductColorFilter>();
	@SerializedName("specList")
	private List<ProductSpecFilter> productSpecFilters = new ArrayList<ProductSpecFilter>();
	@SerializedName("clsPicUrl")
	private List<FileFilter> fileFilters = new ArrayList<FileFilter>();
	
	public ProductList() {}
	
	public ProductList(Parcel source) {
		productInfo = source.readParcelable(ProductInfo.class.getClassLoader());
		// readList fills the existing list rather than returning a new one, so this relies on the
		// field initializers having run before the constructor body.
		source.readList(clsList, ProductClsInfo.class.getClassLoader());
		source.readList(productColorFilters, ProductColorFilter.class.getClassLoader());
		source.readList(productSpecFilters, ProductSpecFilter.class.getClassLoader());
		source.readList(fileFilters, FileFilter.class.getClassLoader());
	}
	
	public ProductInfo getProductInfo() {
		return productInfo;
	}
	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}
	public List<ProductClsInfo> getClsList() {
		return clsList;
	}
	/**
	 * A null argument is ignored and the old list stays; any other list is stored as given, so
	 * later changes by the caller show up here.
	 */
	public void setClsList(List<ProductClsInfo> clsList) {
		if (clsList != null)
			this.clsList = clsList;
	}
	public List<ProductColorFilter> getProductColorFilters() {
		return productColorFilters;
	}
	public void setProductColorFilters(List<ProductColorFilter> productColorFilters) {
		if (productColorFilters != null)
			this.productColorFilters = productColorFilters;
	}
	public List<ProductSpecFilter> getProductSpecFilters() {
		return productSpecFilters;
	}
	public void setProductSpecFilters(List<ProductSpecFilter> productSpecFilters) {
		if (productSpecFilters != null)
			this.productSpecFilters = productSpecFilters;
	}
	public List<FileFilter> getFileFilters() {
		return fileFilters;
	}
	public void setFileFilters(List<FileFilter> fileFilters) {
		if (fileFilters != null)
			this.fileFilters = fileFilters;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(productInfo, 1);
		dest.writeList(clsList);
		dest.writeList(productColorFilters);
		dest.writeList(productSpecFilters);
		dest.writeList(fileFilters);
	}
}
