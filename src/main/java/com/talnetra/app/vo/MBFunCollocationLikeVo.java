package com.talnetra.app.vo;

/**
 * One row recording a user's like of a collocation; fields mirror MBFunBrandLikeVo with
 * collocation_id in place of brand_id.
 */
public class MBFunCollocationLikeVo {
	public String id; //本条数据在数据库表的id
	public String collocation_id;  //赞的搭配的id
	public String user_id;  //赞的用户id
	public String create_time; //赞的产生时间
	public String is_delete; //是否被删除
}
