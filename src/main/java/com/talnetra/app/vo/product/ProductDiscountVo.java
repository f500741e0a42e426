/*
 * Describes one activity attached to a product as ten strings, with helpers that test
 * activity_type, and passes it through a Parcel. The Parcel constructor and writeToParcel use the
 * same field order, which CREATOR depends on when it rebuilds instances.
 */
package com.talnetra.app.vo.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品活动
 */
public class ProductDiscountVo implements Parcelable{
	/** 活动ID **/
	public String aid;
	/** 二级页面返回的json字符串 **/
	public String json;
	/** 活动标签url **/
	public String tag_img;
	/** 活动名称 **/
	public String name;
	/** 活动类型 1图片 2网页 **/
	public String type;
	/** 活动网页url **/
	public String web_url;
	/** 右上角的活动标签 **/
	public String saleIcon;
	/** 结束时间 **/
	public String endTime;
	/** 活动类型（normal :普通商品 sold：特价商品 external：连接活动 collocation：搭配购） **/
	public String activity_type;
	public String icon_content;
	
	ProductDiscountVo(Parcel in) {
		aid = in.readString();
		json = in.readString();
		tag_img = in.readString();
		name = in.readString();
		type = in.readString();
		web_url = in.readString();
		saleIcon = in.readString();
		endTime = in.readString();
		activity_type = in.readString();
		icon_content = in.readString();
	}

	public ProductDiscountVo(){}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Matches activity_type case-sensitively against "collocation"; null or any other value, such
	 * as "sold" or "external", gives false.
	 */
	public boolean isCollocationActivity(){
		return "collocation".equals(activity_type);
	}
	
	/**
	 * Uses the same exact-match check for "normal"; an activity can satisfy at most one of these
	 * two helpers, and types like "sold" satisfy neither.
	 */
	public boolean isNormalActivity(){
		return "normal".equals(activity_type);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(aid);
		dest.writeString(json);
		dest.writeString(tag_img);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeString(web_url);
		dest.writeString(saleIcon);
		dest.writeString(endTime);
		dest.writeString(activity_type);
		dest.writeString(icon_content);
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
}
