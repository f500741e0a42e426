/*
 * Holds one price option as an int id and a string code.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 价格筛选项
 */
public class BasePriceFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String code;
}
