/*
 * Holds one extra product image URL and its type string, and carries them through a Parcel in the
 * fixed order URL, then type.
 */
package com.talnetra.app.vo.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductAddPicVo implements Parcelable {
	
	/** 图片url **/
	public String image_url;
	/** 图片的类型 2：尺码表图片 **/
	public String type;
	
	ProductAddPicVo(Parcel in) {
		image_url = in.readString();
		type = in.readString();
	}

	public ProductAddPicVo(String image_url,String type){
		this.image_url = image_url;
		this.type = type;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	 
	/**
	 * True only when type is exactly "2"; because the constant comes first, a null type gives
	 * false instead of throwing.
	 */
	public boolean isSizePic(){
		return "2".equals(type);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(image_url);
		dest.writeString(type);
	}

	public static final Creator<ProductAddPicVo> CREATOR = new Creator<ProductAddPicVo>() {
		@Override
		public ProductAddPicVo createFromParcel(Parcel in) {
			return new ProductAddPicVo(in);
		}

		@Override
		public ProductAddPicVo[] newArray(int size) {
			return new ProductAddPicVo[size];
		}
	};
}
