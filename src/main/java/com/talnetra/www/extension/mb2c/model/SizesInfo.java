/*
 * Describes one size of a product: its code and name, the lowest sale price as text, the stock
 * count, and the two UI flags choose and readabled. It supports only Java serialization, with no
 * Parcel form, and its accessors store and return values without checks.
 */
package com.talnetra.www.extension.mb2c.model;

import java.io.Serializable;

/**
 * 商品中各种尺码的最小售价
 *
 */
public class SizesInfo implements Serializable{

	private static final long serialVersionUID = 7785283268182207041L;
	/**
	 * 尺码编码
	 */
	private String sizeCode;
	/**
	 * 尺码名称
	 */
	private String sizeName;
	/**
	 * 是否被选中
	 */
	private boolean choose;
	/**
	 * 最小售价
	 */
	private String salePrice;
	/**
	 * 该尺寸是否为不可选
	 */
	private boolean readabled;
	
	/**
	 * 库存
	 */
	private int store;
	
	
	
	public String getSizeCode() {
		return sizeCode;
	}
	public void setSizeCode(String sizeCode) {
		this.sizeCode = sizeCode;
	}
	public String getSizeName() {
		return sizeName;
	}
	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}
	
	
	public boolean isChoose() {
		return choose;
	}
	public void setChoose(boolean choose) {
		this.choose = choose;
	}
	public String getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(String salePrice) {
		this.salePrice = salePrice;
	}
	public boolean isReadabled() {
		return readabled;
	}
	public void setReadabled(boolean readabled) {
		this.readabled = readabled;
	}
	/**
	 * An int, so zero until set; no lower bound is enforced.
	 */
	public int getStore() {
		return store;
	}
	public void setStore(int store) {
		this.store = store;
	}
	
	
	
	
}
