/*
 * A product record passed as Serializable or Parcelable; its Parcel constructor and writeToParcel
 * move thirteen scalar fields and then the tag list in one fixed order, using readString or
 * readInt by field type.
 */
package com.talnetra.app.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品(款)基本信息
 */
public class ClsInfo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String code;
	public String name;
	public String brand;
	public String mainImage;
	public String price;
	public String sale_price;
	public String status;
	public int stockCount;
	public String activity_icon;
	public String index;
	public String tagJson;
	/** 3: 来自搭配标签 */
	public int fromPage;
	/**
	 * Initialized to an empty list so the Parcel constructor, which runs after field initializers,
	 * has a list for readList to append into.
	 */
	public List<ProdClsTagVo> prodClsTag = new ArrayList<ProdClsTagVo>();

	public ClsInfo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected ClsInfo(Parcel in) {
		id = in.readString();
		code = in.readString();
		name = in.readString();
		brand = in.readString();
		mainImage = in.readString();
		price = in.readString();
		sale_price = in.readString();
		status = in.readString();
		stockCount = in.readInt();
		activity_icon = in.readString();
		index = in.readString();
		tagJson = in.readString();
		fromPage = in.readInt();
		// The class loader lets each element be rebuilt as a ProdClsTagVo.
		in.readList(prodClsTag, ProdClsTagVo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(brand);
		dest.writeString(mainImage);
		dest.writeString(price);
		dest.writeString(sale_price);
		dest.writeString(status);
		dest.writeInt(stockCount);
		dest.writeString(activity_icon);
		dest.writeString(index);
		dest.writeString(tagJson);
		dest.writeInt(fromPage);
		// writeList writes each element through writeValue, so every element must be a type a
		// Parcel can write; an unsupported one raises a RuntimeException.
		dest.writeList(prodClsTag);
	}

	public static final Creator<ClsInfo> CREATOR = new Creator<ClsInfo>() {
		@Override
		public ClsInfo createFromParcel(Parcel in) {
			return new ClsInfo(in);
		}

		@Override
		public ClsInfo[] newArray(int size) {
			return new ClsInfo[size];
		}
	};
}
