/*
 * Holds one product's id and code, both as strings.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 搭配中的商品
 */
public class MBFUNProduct implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String code;
}
