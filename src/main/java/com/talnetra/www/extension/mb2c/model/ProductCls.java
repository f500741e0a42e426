/*
 * Groups one product's class record with its color, spec and picture lists and a statistics
 * object, as Gson reads them from JSON, and lets the whole tree travel as a Parcel. writeToParcel
 * writes the two nested Parcelables and the three lists in one order. The Parcel constructor reads
 * them back in that order, filling the lists created by the field initialisers.
 */
package com.talnetra.www.extension.mb2c.model;



import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductCls implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	@SerializedName("clsInfo")
	private ProductClsInfo productClsInfo;
	@SerializedName("colorList")
	private List<ProductColorFilter> productColorFilters = new ArrayList<ProductColorFilter>();
	@SerializedName("specList")
	private List<ProductSpecFilter> productSpecFilters = new ArrayList<ProductSpecFilter>();
	@SerializedName("clsPicUrl")
	private List<FileFilter> fileFilters = new ArrayList<FileFilter>();
	@SerializedName("commonCountTotal")
	private StatisticsFilter commonCountTotal;

	public ProductCls() {
		super();
	}

	public ProductCls(Parcel source) {
		super();
		// Each read passes the element class's loader so Parcel can locate that class and its
		// CREATOR.
		this.productClsInfo = source
				.readParcelable(ProductClsInfo.class.getClassLoader());
		source.readList(productColorFilters,
				ProductColorFilter.class.getClassLoader());
		source.readList(productSpecFilters,
				ProductSpecFilter.class.getClassLoader());
		source.readList(fileFilters, FileFilter.class.getClassLoader());
		this.commonCountTotal = source
				.readParcelable(StatisticsFilter.class.getClassLoader());
	}

	public ProductClsInfo getProductClsInfo() {
		return productClsInfo;
	}

	public void setProductClsInfo(ProductClsInfo productClsInfo) {
		this.productClsInfo = productClsInfo;
	}

	public List<ProductColorFilter> getProductColorFilters() {
		return productColorFilters;
	}

	public void setProductColorFilters(
			List<ProductColorFilter> productColorFilters) {
		// A null argument is ignored and the previous list kept, so these setters cannot null out
		// a list.
		if (productColorFilters != null)
			this.productColorFilters = productColorFilters;
	}

	public List<ProductSpecFilter> getProductSpecFilters() {
		return productSpecFilters;
	}

	public void setProductSpecFilters(
			List<ProductSpecFilter> productSpecFilters) {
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
		// A null productClsInfo or commonCountTotal is written as a null marker, and
		// readParcelable returns null for it on the other side.
		dest.writeParcelable(productClsInfo, 1);
		dest.writeList(productColorFilters);
		dest.writeList(productSpecFilters);
		dest.writeList(fileFilters);
		dest.writeParcelable(commonCountTotal, 1);
	}

	public static final Parcelable.Creator<ProductCls> CREATOR = new Parcelable.Creator<ProductCls>() {
		@Override
		public ProductCls[] newArray(int size) {
			return new ProductCls[size];
		}

		@Override
		public ProductCls createFromParcel(Parcel source) {
			return new ProductCls(source);
		}
	};

	public StatisticsFilter getCommonCountTotal() {
		return commonCountTotal;
	}

	public void setCommonCountTotal(StatisticsFilter commonCountTotal) {
		this.commonCountTotal = commonCountTotal;
	}

}
