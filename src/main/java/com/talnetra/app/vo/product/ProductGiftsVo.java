package com.talnetra.app.vo.product;

/**
 * 商品赠送返回的vo bean
 *
 */
public class ProductGiftsVo {

	/** 产品 或者发券的 条形码 **/
	public String barcode_sys_code;
	/** 产品 或者发券的 编码 **/
	public String product_sys_code;
	/** 品牌ID **/
	public String brand_id;
	/** 品牌名字 **/
	public String brandName;
	/** 品牌图标 **/
	public String brandUrl;
	/** 产品图片 **/
	public String product_url;
	/** 产品、降价券、积分名称 **/
	public String product_name;
	/** 市场参考价 **/
	public String market_price;
	/** 产品的销售价格 **/
	public String price;
	/** 赠送领取提示信息URL **/
	public String activity_icon;
	/** 赠送详情 **/
	public String activity_rule;
	/** 活动售卖开始时间 **/
	public String on_sale_date;
	/** 状态 大前端需要的  1:已售完 2:可购买 3：限抢中 **/
	public String status;
	/** 1:已售完 0：可购买 **/
	public String user_num;

}
