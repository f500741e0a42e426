/*
 * Holds one product picture's URL, remark and main-image flag, and passes them as a Parcelable in
 * the order url, remark, isMainImage. Gson reads url from the JSON key "filE_PATH", exactly as
 * spelled, so the field name need not match that key.
 */
package com.talnetra.app.vo.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 商品img Bean
 */
public class ProductPicVo implements Parcelable {

	/** 图片的下载地址  **/
	@SerializedName("filE_PATH")
	public String url;
	/** 备注  **/
	public String remark;
	/** 是否为商品主图  1 是 0否 **/
	public String isMainImage;

	ProductPicVo(Parcel in) {
		url = in.readString();
		remark = in.readString();
		isMainImage = in.readString();
	}

	public ProductPicVo(){}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(remark);
		dest.writeString(isMainImage);
	}

	public static final Creator<ProductPicVo> CREATOR = new Creator<ProductPicVo>() {
		@Override
		public ProductPicVo createFromParcel(Parcel in) {
			return new ProductPicVo(in);
		}

		@Override
		public ProductPicVo[] newArray(int size) {
			return new ProductPicVo[size];
		}
	};
}
