/*
 * Product summary that Gson fills from JSON through the SerializedName keys. It can pass between
 * Android components either as Serializable or as Parcelable. CREATOR rebuilds an instance from a
 * Parcel by means of the Parcel constructor, which must read the eight fields back in the order
 * writeToParcel writes them.
 */
package com.talnetra.www.designer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SharedProductFilter implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	@SerializedName("sharedCount")
	private int sharedCount;

	@SerializedName("sale_price")
	private String sale_price;

	@SerializedName("price")
	private String price;

	@SerializedName("proName")
	private String proName;

	@SerializedName("pictureUrl")
	private String pictureUrl;

	@SerializedName("code")
	private String code;
	
	@SerializedName("favoritCount")
	private int favoritCount;
	
	@SerializedName("productClsID")
	private int productClsID;

	public int getSharedCount() {
		return sharedCount;
	}

	public void setSharedCount(int sharedCount) {
		this.sharedCount = sharedCount;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getFavoritCount() {
		return favoritCount;
	}

	public void setFavoritCount(int favoritCount) {
		this.favoritCount = favoritCount;
	}

	public int getProductClsID() {
		return productClsID;
	}

	public void setProductClsID(int productClsID) {
		this.productClsID = productClsID;
	}

	/**
	 * The read order must match writeToParcel exactly: one int, five strings, then two ints. A
	 * field added to one method must go in at the same position in the other, or every value after
	 * it is read wrongly.
	 */
	public SharedProductFilter(Parcel source) {
		super();
		this.sharedCount = source.readInt();
		sale_price = source.readString();
		price = source.readString();
		proName = source.readString();
		pictureUrl = source.readString();
		code = source.readString();
		favoritCount = source.readInt();
		productClsID = source.readInt();
	}

	/**
	 * Android finds this public static CREATOR by name to unparcel instances and to build typed
	 * arrays.
	 */
	public static final Parcelable.Creator<SharedProductFilter> CREATOR = new Parcelable.Creator<SharedProductFilter>() {

		@Override
		public SharedProductFilter[] newArray(int size) {
			return new SharedProductFilter[size];
		}

		@Override
		public SharedProductFilter createFromParcel(Parcel source) {
			return new SharedProductFilter(source);
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here sets the order the Parcel constructor must read in.
		dest.writeInt(sharedCount);
		dest.writeString(sale_price);
		dest.writeString(price);
		dest.writeString(proName);
		dest.writeString(pictureUrl);
		dest.writeString(code);
		dest.writeInt(favoritCount);
		dest.writeInt(productClsID);
	}

}
