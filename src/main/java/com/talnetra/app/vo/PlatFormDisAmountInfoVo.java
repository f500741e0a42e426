/*
 * Holds a returned discount amount as a string, together with its detailed calculation breakdown,
 * both filled by Gson.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 平台促销信息返回
 */
public class PlatFormDisAmountInfoVo {
	
	@SerializedName("diS_AMOUNT")
	public String  diS_AMOUNT;
	
	@SerializedName("calcInfo")
	public PlatFormCalcInAmountInfo calcInAmountInfo;
}
