/*
 * Holds a seller's account summary: earnings totals, withdrawable and pending amounts, card count
 * and more. The SerializedName annotations map the server's oddly cased JSON keys onto camel-case
 * fields, while sellerId has no annotation and is matched by its own name.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuerySellerAccountVo implements Serializable {
	/**
	 * Pinned so Java serialization does not derive an id from the class shape; fields added later
	 * read back as defaults from older streams.
	 */
	private static final long serialVersionUID = 1L;
	public String sellerId;									//商家编号
	@SerializedName("totaL_IN_AMOUNT")
	public double totalInAmount;							//商户门店总收益
	@SerializedName("lasT_DAY_IN_AMOUNT")
	public double lastDayInAmount;							//商户门店昨日收益
	@SerializedName("weeK_IN_AMOUNT")
	public double weekInAmount;								//商户门店本周收益
	@SerializedName("montH_IN_AMOUNT")
	public double monthInAmount;							//商户门店当月收益
	@SerializedName("caN_CASH_AMOUNT")
	public double canCashAmount;							//可提现金额
	@SerializedName("apP_CASH_AMOUNT")
	public double appCashAmount;							//申请提现中金额
	@SerializedName("totaL_CASH_AMOUNT")
	public double totalCashAmount;							//累计提现金额
	@SerializedName("carD_COUNT")
	public int cardCount;									//银行卡数量
	@SerializedName("totaL_ACC_AMOUNT")
	public double totalAccAmount;							//累计入账金额
	@SerializedName("casH_PASSWORD")
	public String cashPassWord;								//提现密码
}
