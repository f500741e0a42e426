/*
 * Plain holder whose fields mirror the cart JSON. qty and QTY, and price and PRICE, are separate
 * fields, so an int qty and a String QTY need not agree.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 购物车中一条商品记录的购物车信息(服务端 JSON 的 cartInfo)
 */
public class ShoppingCartInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String userId;
	public String proD_ID;
	public String productCode;
	public String collocatioN_ID;
	public int qty;
	public String designerId;
	public String designerName;
	public String sharE_SELLER_ID;
	public String price;
	public String PROMOTION_ID;
	public String PRICE;
	public String QTY;
}
