/*
 * Holds one product class record entirely as strings, including prices, counts and dates. Gson
 * fills it from JSON keys that mostly follow mixed-case @SerializedName spellings. writeToParcel
 * and the Parcel constructor must agree on the same 24-string sequence. CREATOR is what ProductCls
 * uses when it reads this object back with readParcelable.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductClsInfo implements Serializable, Parcelable{
	/**
	 * Fixed at 1L; Java deserialization rejects streams carrying a different UID.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	@SerializedName("accounT_ORIGINAL_CODE")
	private String accountOriginalCode;
	@SerializedName("shoP_CODE")
	private String shopCode;
	private String code;
	/**
	 * Price, counts and dates are kept as strings exactly as given in the JSON; any arithmetic or
	 * date handling needs parsing by the caller, which must also allow for null.
	 */
	private String  name;
	private String  price;
	@SerializedName("uP_COUNT")
	private String upCount;
	private String brand;
	private String category;
	@SerializedName("salE_ATTRIBUTE")
	private String saleAttribute;
	private String description;
	@SerializedName("proD_TAG")
	private String prodTag;
	private String status;
	private String remark;
	@SerializedName("creatE_DATE")
	private String createDate;
	@SerializedName("lasT_MODIFIED_DATE")
	private String lastModifiedDate;
	@SerializedName("creatE_USER")
	private String createUser;
	@SerializedName("lasT_MODIFIED_USER")
	private String lastModifiedUser;
	/**
	 * stockCount, statusname and favoriteCount carry no annotation, so Gson expects keys spelled
	 * exactly as these field names.
	 */
	private String stockCount;
	/**
	 * This key is lower-case with an underscore, unlike the mixed-case keys around it, and Gson
	 * matches it exactly, so the JSON must say sale_price.
	 */
	@SerializedName("sale_price")
	private String salePrice;
	private String statusname;
	@SerializedName("proD_TYPE")
	private String prodType;
	@SerializedName("proD_FLAG")
	private String prodFlag;
	private String favoriteCount;
	
	/**
	 * Gson creates instances through this no-arg constructor and then sets only the keys present
	 * in the JSON, leaving other fields null.
	 */
	public ProductClsInfo() {
		super();
	}

	/**
	 * The read order must match writeToParcel field for field. remark follows prodTag
	 * directly, and status comes after salePrice, not in declaration order.
	 */
	public ProductClsInfo(Parcel source) {
		// There are 24 strings in total; the value at position n of writeToParcel is read at
		// position n here, for example remark is thirteenth on both sides and favoriteCount
		// twenty-fourth.
		this.id = source.readString();
		this.accountOriginalCode = source.readString();
		this.shopCode = source.readString();
		this.code = source.readString();
		this.name = source.readString();
		this.price = source.readString();
		this.upCount = source.readString();
		this.brand = source.readString();
		this.category = source.readString();
		this.saleAttribute = source.readString();
		this.description = source.readString();
		this.prodTag = source.readString();
		this.remark = source.readString();
		this.createDate = source.readString();
		this.lastModifiedDate = source.readString();
		this.createUser = source.readString();
		this.lastModifiedUser = source.readString();
		this.stockCount = source.readString();
		this.salePrice = source.readString();
		// If status were read directly after prodTag while the writer stayed as is, status would
		// get the remark value, and remark through salePrice would each get the value written one
		// slot after their own.
		this.status =source.readString();
		this.statusname =source.readString();
		this.prodType =source.readString();
		this.prodFlag = source.readString();
		this.favoriteCount = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null and readString returns null in the same slot, so unset fields
		// survive the round trip as null.
		dest.writeString(id);
		dest.writeString(accountOriginalCode);
		dest.writeString(shopCode);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(price);
		dest.writeString(upCount);
		dest.writeString(brand);
		dest.writeString(category);
		dest.writeString(saleAttribute);
		dest.writeString(description);
		dest.writeString(prodTag);
		dest.writeString(remark);
		dest.writeString(createDate);
		dest.writeString(lastModifiedDate);
		dest.writeString(createUser);
		dest.writeString(lastModifiedUser);
		dest.writeString(stockCount);
		dest.writeString(salePrice);
		dest.writeString(status);
		dest.writeString(statusname);
		dest.writeString(prodType);
		dest.writeString(prodFlag);
		dest.writeString(favoriteCount);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * ProductCls reads this class through readParcelable, which finds this public static field by
	 * name; without it that read fails.
	 */
	public static final Parcelable.Creator<ProductClsInfo> CREATOR = new Parcelable.Creator<ProductClsInfo>() {
		@Override
		public ProductClsInfo[] newArray(int size) {
			return new ProductClsInfo[size];
		}

		@Override
		public ProductClsInfo createFromParcel(Parcel source) {
			return new ProductClsInfo(source);
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountOriginalCode() {
		return accountOriginalCode;
	}

	public void setAccountOriginalCode(String accountOriginalCode) {
		this.accountOriginalCode = accountOriginalCode;
	}

	public String getShopCode() {
		return shopCode;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUpCount() {
		return upCount;
	}

	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSaleAttribute() {
		return saleAttribute;
	}

	public void setSaleAttribute(String saleAttribute) {
		this.saleAttribute = saleAttribute;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProdTag() {
		return prodTag;
	}

	public void setProdTag(String prodTag) {
		this.prodTag = prodTag;
	}

	/**
	 * status and statusname are separate values parceled in adjacent slots, the twentieth and
	 * twenty-first.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public String getLastModifiedUser() {
		return lastModifiedUser;
	}

	public void setLastModifiedUser(String lastModifiedUser) {
		this.lastModifiedUser = lastModifiedUser;
	}

	/**
	 * Returned as the raw string; it is not checked to be numeric.
	 */
	public String getStockCount() {
		return stockCount;
	}

	public void setStockCount(String stockCount) {
		this.stockCount = stockCount;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
	}

	public String getProdType() {
		return prodType;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}

	public String getProdFlag() {
		return prodFlag;
	}

	public void setProdFlag(String prodFlag) {
		this.prodFlag = prodFlag;
	}

	/**
	 * This is the last field written and read; a new field appended to the Parcel sequence must go
	 * after it on both sides.
	 */
	public String getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

}
