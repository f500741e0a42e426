/*
 * Holds a single string, filE_PATH, for one product picture.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 商品图片
 */
public class ClsPicUrlVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String filE_PATH;
}
