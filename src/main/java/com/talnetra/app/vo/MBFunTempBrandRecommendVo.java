/*
 * Holds one brand recommendation record and its start and end times as public string fields, with
 * no behavior.
 */
package com.talnetra.app.vo;

public class MBFunTempBrandRecommendVo {
	public String id;
	public String start_time;
	public String end_time;
	public String brand_id;  //品牌的编号
	public String create_time; 
	public String is_delete;
}
