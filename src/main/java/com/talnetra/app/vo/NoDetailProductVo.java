/*
 * Has the same code and value fields as MyProductVo but no nested product, and adds integer totals
 * for products and collocations.
 */
package com.talnetra.app.vo;

/**
 * 根据单品code获取单品及其相关
 */
public class NoDetailProductVo {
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
	public int product_total;
	public int collocation_total;
	
}
