/*
 * Holds one brand's code and logo image reference, both as strings.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 品牌馆中的品牌
 */
public class BrandItemVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String brand_code;
	public String logo_img;
}
