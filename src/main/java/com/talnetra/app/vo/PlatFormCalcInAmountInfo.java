/*
 * Carries a computed promotion result from JSON: per-product discounts, per-collection discounts
 * and a coupon-usable flag.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 计算优惠信息
 */
public class PlatFormCalcInAmountInfo {

	@SerializedName("prodDisLst")
	public List<ProdDisVo> prodDisVos;
	
	@SerializedName("collDisLst")
	public List<CollDisInfo> collDisInfoList;
	
	public String canUseCoupn;
}
