package com.talnetra.app.vo.minecenter;

/**
 * 品牌publicvo对象
 * 
 */
public class BrandNewVo {

	// 记录编号
	public int code;
	
	// 是否为上新
	public int is_new;
	
}
