/*
 * Holds a promotion attached to a product, with id, name, type, tag image and two links. It is
 * carried inside ProductCls lists as a Parcelable.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class ProductDiscountVo implements Parcelable{
	
	public String json;
	public String aid;
	public String name;
	public String type;
	public String tag_img;
	public String url;
	public String web_url;
	
	/**
	 * The parcel form is the six strings aid, name, type, tag_img, url and web_url, read in the
	 * order writeToParcel writes them.
	 */
	protected ProductDiscountVo(Parcel in) {
		aid = in.readString();
		name = in.readString();
		type = in.readString();
		tag_img = in.readString();
		url = in.readString();
		web_url = in.readString();
	}

	public static final Creator<ProductDiscountVo> CREATOR = new Creator<ProductDiscountVo>() {
		@Override
		public ProductDiscountVo createFromParcel(Parcel in) {
			return new ProductDiscountVo(in);
		}

		@Override
		public ProductDiscountVo[] newArray(int size) {
			return new ProductDiscountVo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(aid);
		parcel.writeString(name);
		parcel.writeString(type);
		parcel.writeString(tag_img);
		parcel.writeString(url);
		parcel.writeString(web_url);
	}
}
