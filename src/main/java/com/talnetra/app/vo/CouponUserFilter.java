/*
 * A user coupon whose status string is matched against the nested enum's codes "0" to "5" via
 * getValue.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 用户的红包
 */
public class CouponUserFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String coupoNCode;
	public String couponAmountReal;
	public String status;

	/**
	 * 红包状态
	 */
	public enum CouponUserRedPackageStatus {
		/** 可使用 */
		REDPACKAGEINSTANCE("0"),
		/** 已使用 */
		REDPACKAGEUSED("1"),
		/** 已过期 */
		REDPACKAGEOVERTIME("2"),
		/** 已锁定 */
		REDPACKAGELOCK("3"),
		/** 未开始 */
		REDPACKAGEUNSTART("4"),
		/** 已删除 */
		REDPACKAGEDELETE("5");

		private final String value;

		CouponUserRedPackageStatus(String value) {
			this.value = value;
		}

		/**
		 * There is no reverse lookup, so matching a status means comparing strings, e.g.
		 * REDPACKAGEUSED.getValue().equals(status).
		 */
		public String getValue() {
			return value;
		}
	}
}
