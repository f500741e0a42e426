/*
 * Wraps a single count, which is 0 until it is set.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 购物车商品数量
 */
public class ShoppingCartNum implements Serializable {
	private static final long serialVersionUID = 1L;

	public int count;
}
