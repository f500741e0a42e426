/*
 * Holds a product's purchase limit data as strings and implements Serializable so it can travel as
 * one object.
 */
package com.talnetra.app.vo.product;

import java.io.Serializable;

public class ProductLimitVo implements Serializable {
	/** 购买数量限制 */
	public String limit_num;
	/** 活动开始时间 */
	public String start_time;
	/** 活动结束时间 */
	public String end_time;
	/** 活动产品ID */
	public String product_sys_code;
	/** 已达上限的文字描述 */
	public String tip;
	/** 是否已达上限 */
	public String overLimit;
	/** 已拥有数量 */
	public String ownedNum;

}
