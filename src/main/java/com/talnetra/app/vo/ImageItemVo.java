package com.talnetra.app.vo;

public class ImageItemVo {
	
	/** 宽度  */
	public String width;
	/** 高度  */
	public String height;
	/**  图片地址  */
	public String img;
}
