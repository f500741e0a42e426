/*
 * Holds one brand entry's code, display name and image, all as strings.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 品牌模板中的品牌
 */
public class BrandTempListVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String brand_code;
	public String name;
	public String img;
}
