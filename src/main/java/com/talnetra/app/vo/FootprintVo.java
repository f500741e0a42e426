/*
 * Holds a record id, last update time, product code and its nested product.
 */
package com.talnetra.app.vo;

/**
 * 足迹 对象
 */
public class FootprintVo {
	public String id;
	//最后更新时间
	public String update_time;
	public String product_code;
	public FavoriteProductVo product;
	
}
