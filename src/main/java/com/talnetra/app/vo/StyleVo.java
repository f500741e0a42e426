/*
 * Plain id, name and image string, all null until set.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 品牌馆风格
 */
public class StyleVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	public String img;
}
