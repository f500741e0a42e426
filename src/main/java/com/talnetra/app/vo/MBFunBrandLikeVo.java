/*
 * Holds one user's like of a brand as public string fields with no behavior.
 */
package com.talnetra.app.vo;

public class MBFunBrandLikeVo {
	public String id;  //本条数据在数据库表的id
	public String brand_id;
	public String user_id;  //赞的用户id
	public String create_time;  //赞的产生时间
	public String is_delete; //是否被删除
}
