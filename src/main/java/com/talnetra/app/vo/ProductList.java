/*
 * Wraps a single ProductInfo and has an empty constructor.
 */
package com.talnetra.app.vo;

public class ProductList {

	public ProductInfo productInfo;
	public ProductList() {
	}
}
