package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 下单或加入购物车的一件商品
 */
public class ShoppingCartCreateDto implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String userId;
	public String designerId;
	public String PROD_ID;
	public String COLOR_ID;
	public String SPEC_ID;
	public String PRICE;
	public String QTY;
	public String PROMOTION_ID;
	public String CREATE_USER;
	public String collocatioN_ID;
	public String barcode;
	public String productCode;
	public String productItemID;
	public String productName;
	public String proColorName;
	public String proSizeName;
	public String brandName;
	public String filePath;
	public String unitPrice;
	public double disPrice;
	public double dis_Amount;
	public String activity_icon;
	public String activity_spec_price;
	/** "0"/"false": 不可使用消费券 */
	public String canUseCoupn;
	public String isGifts;
	public String isValidGifts;
	public String isVilad;
	public String shareSellerID;
}
