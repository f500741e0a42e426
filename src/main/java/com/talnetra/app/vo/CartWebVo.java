/*
 * Holds a page url plus height and is_close, both kept as strings.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 购物袋中的网页
 */
public class CartWebVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String url;
	public String height;
	public String is_close;
}
