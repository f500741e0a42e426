/*
 * Holds the flat record of one product class, from shop and codes through prices, stock, status,
 * audit users and dates to brand and main image, with every value kept as a string. It can be
 * passed as a Parcelable or through Java serialization. Its parcel form is the twenty-seven
 * strings in declaration order.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

@Deprecated
public class ProductClsInfo implements Parcelable, Serializable {
	
	/**
	 * Numeric-looking values such as price, stockCount and favoriteCount stay strings, so any
	 * arithmetic needs parsing first, and a field absent from the input stays null.
	 */
	public String id;
	public String accountOriginalCode;
	public String shopCode;
	public String code;
	public String name;
	public String price;
	public String upCount;
	public String category;
	public String saleAttribute;
	public String description;
	public String prodTag;
	public String status;
	public String remark;
	public String createDate;
	public String lastModifiedDate;
	public String createUser;
	public String lastModifiedUser;
	public String stockCount;
	public String sale_price;
	public String statusname;
	public String prodType;
	public String prodFlag;
	public String favoriteCount;
	public String brand;
	public String brandUrl;
	public String branD_ID;
	public String mainImage;

	public ProductClsInfo() {
	}

	/**
	 * Field order here is the contract with writeToParcel: if branD_ID were skipped here but still
	 * written, mainImage would read branD_ID's value and every field after it would shift.
	 */
	protected ProductClsInfo(Parcel in) {
		id = in.readString();
		accountOriginalCode = in.readString();
		shopCode = in.readString();
		code = in.readString();
		name = in.readString();
		price = in.readString();
		upCount = in.readString();
		category = in.readString();
		saleAttribute = in.readString();
		description = in.readString();
		prodTag = in.readString();
		status = in.readString();
		remark = in.readString();
		createDate = in.readString();
		lastModifiedDate = in.readString();
		createUser = in.readString();
		lastModifiedUser = in.readString();
		stockCount = in.readString();
		sale_price = in.readString();
		statusname = in.readString();
		prodType = in.readString();
		prodFlag = in.readString();
		favoriteCount = in.readString();
		brand = in.readString();
		brandUrl = in.readString();
		branD_ID = in.readString();
		mainImage = in.readString();
	}

	public static final Creator<ProductClsInfo> CREATOR = new Creator<ProductClsInfo>() {
		@Override
		public ProductClsInfo createFromParcel(Parcel in) {
			return new ProductClsInfo(in);
		}

		@Override
		public ProductClsInfo[] newArray(int size) {
			return new ProductClsInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Writes in declaration order; no flags are used, so the second argument is ignored.
		parcel.writeString(id);
		parcel.writeString(accountOriginalCode);
		parcel.writeString(shopCode);
		parcel.writeString(code);
		parcel.writeString(name);
		parcel.writeString(price);
		parcel.writeString(upCount);
		parcel.writeString(category);
		parcel.writeString(saleAttribute);
		parcel.writeString(description);
		parcel.writeString(prodTag);
		parcel.writeString(status);
		parcel.writeString(remark);
		parcel.writeString(createDate);
		parcel.writeString(lastModifiedDate);
		parcel.writeString(createUser);
		parcel.writeString(lastModifiedUser);
		parcel.writeString(stockCount);
		parcel.writeString(sale_price);
		parcel.writeString(statusname);
		parcel.writeString(prodType);
		parcel.writeString(prodFlag);
		parcel.writeString(favoriteCount);
		parcel.writeString(brand);
		parcel.writeString(brandUrl);
		parcel.writeString(branD_ID);
		parcel.writeString(mainImage);
	}
}
