/*
 * Holds one user product record: code fields, their display values, image, a nested product, and
 * price and stock as strings. It is Serializable so it can pass through Java serialization.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 我的单品
 */
public class MyProductVo implements Serializable {
	public String id;
	public String product_code;
	public String cate_id;
	public String brand_code;
	public String color_code;
	public String user_id;
	public String is_delete;
	public String create_time;
	
	public String brand_value;
	public String cate_value;
	public String color_value;
	public String product_img;
	
	public FavoriteProductVo product;
	//复制的时候用来记录是什么类型数据
	public boolean is_check = false;
	public String price; //归宿价
	public String market_price; //标签
	public String stock_num; //库存
	
}
