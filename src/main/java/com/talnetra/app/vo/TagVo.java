/*
 * Plain tag record; x, y, width and height are floats that default to 0, and attributes holds
 * another TagVo, so tags can nest.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 搭配图片上的标签;attributes 记录标签所指的商品、品牌或设计师
 */
public class TagVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	/** 0:商品 1:品牌 2:设计师 */
	public int type;
	public String text;
	public String code;
	public String brandCode;
	/** 标签箭头方向 */
	public int flip;
	public float x;
	public float y;
	public float width;
	public float height;
	public TagVo attributes;
}
