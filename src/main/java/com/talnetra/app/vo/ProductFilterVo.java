/*
 * Collects the search and filter choices for a product list, such as keyword, category, brand,
 * price, colour, size, sort and a stock-only flag. It is Serializable, so it can be stored or
 * passed as one object.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class ProductFilterVo implements Serializable {
	public String keyword; //关键字
	public String groupId;
	public String bannerType;
	public String categoryId;
	public String[] canChoicedCids;
	public String categoryName;
	public String brandCode; //品牌ID
	public String brandName;
	public String cid;
	public String priceRange; //价格范围
	public String priceRangeName;
	public String salePriceRange; //独家价格范围
	public String color; //颜色
	public String colorName;
	public String sizeCode; //尺码
	public String sizeName;
	public String sortField;
	public String sortType;
	public String brand; //品牌Id
	public String discountRange; //折扣
	public String insaleOnly = "1";  //渲染时只取有库存商品 insale=1 ,insale=0 展示所有
	/**
	 * 排序item
	 */
	public SortInfoVo sortInfoVo;

	public ProductFilterVo() {

	}

	/**
	 * Clears price, colour and size choices and puts insaleOnly back to "1", leaving keyword,
	 * category, brand, discount and sort untouched.
	 */
	public void resetFilterCondition(){
		priceRange = null;
		color = null;
		colorName = null;
		sizeCode = null;
		sizeName = null;
		priceRangeName = null;
		salePriceRange = null;
		insaleOnly = "1";  //渲染时只取有库存商品 insale=1 ,insale=0 展示所有
	}
}
