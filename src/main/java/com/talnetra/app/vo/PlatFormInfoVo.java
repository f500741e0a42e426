/*
 * Plain Gson target for one platform promotion entry on a product, with prices, quantity, coupon
 * flag and display links all kept as strings.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 平台促销信息
 */
public class PlatFormInfoVo {
	@SerializedName("promName")
	public String name; // 促销名称
	@SerializedName("sale_Price")
	public String salePrice;// 商品售价
	@SerializedName("collocation_Id")
	public String collocationId; // 套装商品ID
	@SerializedName("dis_Price")
	public String disPrice;// 商品折扣价格
	@SerializedName("proD_ID")
	public String prodId;// 商品ID
	/**
	 * Gson matches fields without an annotation under their own names, such as qty and web_url.
	 */
	public String qty; // 商品销售数量
	public String promotionId;
	public String promGroupName;
	@SerializedName("coupoN_FLAG")
	public String couponFlag;// 优惠券标示

	public String url;
	public String info;// 平台信息
	public String isVaild;
	public String web_url;
	public String tag_img;
}
