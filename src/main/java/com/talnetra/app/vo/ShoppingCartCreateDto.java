/*
 * Carries one cart or order line between screens, either through Java serialization or as a
 * Parcelable. The Parcel constructor reads exactly the sequence that writeToParcel writes:
 * twenty-seven strings and two doubles, with disPrice and dis_Amount in the twenty-first and
 * twenty-second slots. Any field that is added, removed or reordered must be changed in both
 * methods in step. Otherwise every later field is read from the wrong slot and comes back garbled.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 下单或加入购物车的一件商品
 */
public class ShoppingCartCreateDto implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String userId;
	public String designerId;
	public String PROD_ID;
	public String COLOR_ID;
	public String SPEC_ID;
	/**
	 * Price and quantity are held as text, so any arithmetic first needs a parse, which fails on
	 * null or non-numeric values.
	 */
	public String PRICE;
	public String QTY;
	public String PROMOTION_ID;
	public String CREATE_USER;
	public String collocatioN_ID;
	public String barcode;
	public String productCode;
	public String productItemID;
	public String productName;
	public String proColorName;
	public String proSizeName;
	public String brandName;
	public String filePath;
	public String unitPrice;
	/**
	 * Unlike the String fields, these can never be null; an unset value is parcelled as 0.0.
	 */
	public double disPrice;
	public double dis_Amount;
	public String activity_icon;
	public String activity_spec_price;
	/** "0"/"false": 不可使用消费券 */
	public String canUseCoupn;
	public String isGifts;
	public String isValidGifts;
	public String isVilad;
	public String shareSellerID;

	/**
	 * Used when an instance is built by setting its fields one by one.
	 */
	public ShoppingCartCreateDto() {
	}

	/** 下单页从 Intent 取回 (key_shoppingcart_list): the fields in declaration order */
	protected ShoppingCartCreateDto(Parcel in) {
		// Each read here must match a write in writeToParcel at the same position; readString
		// gives back null wherever null was written.
		id = in.readString();
		userId = in.readString();
		designerId = in.readString();
		PROD_ID = in.readString();
		COLOR_ID = in.readString();
		SPEC_ID = in.readString();
		PRICE = in.readString();
		QTY = in.readString();
		PROMOTION_ID = in.readString();
		CREATE_USER = in.readString();
		collocatioN_ID = in.readString();
		barcode = in.readString();
		productCode = in.readString();
		productItemID = in.readString();
		productName = in.readString();
		proColorName = in.readString();
		proSizeName = in.readString();
		brandName = in.readString();
		filePath = in.readString();
		unitPrice = in.readString();
		// The two doubles must be read with readDouble in exactly these slots; reading them as
		// strings would shift every field after them.
		disPrice = in.readDouble();
		dis_Amount = in.readDouble();
		activity_icon = in.readString();
		activity_spec_price = in.readString();
		canUseCoupn = in.readString();
		isGifts = in.readString();
		isValidGifts = in.readString();
		isVilad = in.readString();
		shareSellerID = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Mirrors the Parcel constructor one-to-one; flags plays no part, since only strings and
		// doubles are written.
		dest.writeString(id);
		dest.writeString(userId);
		dest.writeString(designerId);
		dest.writeString(PROD_ID);
		dest.writeString(COLOR_ID);
		dest.writeString(SPEC_ID);
		dest.writeString(PRICE);
		dest.writeString(QTY);
		dest.writeString(PROMOTION_ID);
		dest.writeString(CREATE_USER);
		dest.writeString(collocatioN_ID);
		dest.writeString(barcode);
		dest.writeString(productCode);
		dest.writeString(productItemID);
		dest.writeString(productName);
		dest.writeString(proColorName);
		dest.writeString(proSizeName);
		dest.writeString(brandName);
		dest.writeString(filePath);
		dest.writeString(unitPrice);
		dest.writeDouble(disPrice);
		dest.writeDouble(dis_Amount);
		dest.writeString(activity_icon);
		dest.writeString(activity_spec_price);
		dest.writeString(canUseCoupn);
		dest.writeString(isGifts);
		dest.writeString(isValidGifts);
		dest.writeString(isVilad);
		dest.writeString(shareSellerID);
	}

	@Override
	public int describeContents() {
		// 0 because the parcel contains no file descriptors.
		return 0;
	}

	/**
	 * Parcel looks up this public static CREATOR field by name when it rebuilds instances, so
	 * renaming or removing it breaks unparcelling.
	 */
	public static final Creator<ShoppingCartCreateDto> CREATOR = new Creator<ShoppingCartCreateDto>() {
		@Override
		public ShoppingCartCreateDto createFromParcel(Parcel in) {
			return new ShoppingCartCreateDto(in);
		}

		@Override
		public ShoppingCartCreateDto[] newArray(int size) {
			// Only allocates the array; every element stays null until it is filled.
			return new ShoppingCartCreateDto[size];
		}
	};
}
