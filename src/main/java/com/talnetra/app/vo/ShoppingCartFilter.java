/*
 * Plain holder for one cart list row, with no behaviour; every field starts as null, 0 or false,
 * except initPosition.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 购物车列表中的一项:购物车信息、商品信息、所属促销与界面状态
 */
public class ShoppingCartFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	public ShoppingCartInfo cartInfo;
	public ProductList proudctList;
	public PlatFormInfoVo platFormInfo;
	public com.talnetra.app.vo.activitynew.ShopSalsInfo salesInfo;
	/** flag_head_item / flag_bottom_item 等列表项类型 */
	public String flag;
	public String prId;
	public String proMotionName;
	public String proMotionDesc;
	public String web_url;
	public double collocationPrice;
	/**
	 * Starts at 0, unlike initPosition, so here 0 cannot mean "not yet shown".
	 */
	public int showPosition;
	/** 首次显示的位置, -1 表示尚未显示 */
	public int initPosition = -1;
	public boolean isChecked;
	public boolean isGifts;
	public boolean isShowAddMin;
}
