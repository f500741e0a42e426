/*
 * Mixes private id, status and statusName, of which only statusName has a setter, with public
 * replaceCode and exchangeGoodsVo fields that are set directly.
 */
package com.talnetra.app.vo.order;

import java.io.Serializable;

/**
 * 退款单
 */
public class RefundAppInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String status;
	private String statusName;
	/** 换货单号 */
	public String replaceCode;
	/** 换货进度 */
	public ExchangeGoodsVo exchangeGoodsVo;

	public String getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	/**
	 * Overwrites only the display name; status keeps the value it was received with.
	 */
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
}
