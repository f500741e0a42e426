/*
 * Holds one product's fields as strings, price and quantity included; collocation_Id and
 * collocationId are two separate fields.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 参与活动计算的商品
 */
public class ActvitysProductionInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String aid;
	public String barcode;
	public String collocation_Id;
	public String qty;
	public String prodClsId;
	public String collocationId;
	public String salePrice;
}
