/*
 * Holds a topic's images, text, time window and counters, plus participant users and collocation
 * entries. Counts mix types: selectNum, allNum and partUserCount are Integer, the rest are
 * strings.
 */
package com.talnetra.app.vo;

public class MBFunTempTopic {
	public String id;
	public String big_img;
	public String img;
	public String name;
	public String info;
	/** 类型文字 */
	public String category;
	/** 活动开始时间  */
	public String start_time;
	/** 活动结束时间  */
	public String end_time;
	/** 搭配数量  */
	public String collocation_count;
	/** 画布数量  */
	public String user_num;
	/** 引用数量  */
	public String use_num;
	/** 参与人数   */
	public Integer selectNum;
	/** 浏览量   */
	public String look_num;
	/** 浏览量   */
	public String false_look_num;
	/** 总人数   */
	public Integer allNum;
	public UserVo[] partUserList;
	public Integer partUserCount;
	public MBFunTempBannerVo[] collocation_list;
	public String create_time;
	/**
	 * is_delete is a string here, while MBFunTempBannerVo declares it as Integer.
	 */
	public String is_delete;
}
