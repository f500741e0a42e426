/*
 * Holds one product's id, code, name, price, picture and favorite count, all kept as strings,
 * price included.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 品牌活动商品
 */
public class BrandProducInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String code;
	public String name;
	public String price;
	public String clsPicUrl;
	public String favoritE_COUNT;
}
