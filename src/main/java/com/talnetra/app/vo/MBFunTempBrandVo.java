/*
 * Holds one brand entry for display as public fields with no behavior. These cover its logo and
 * images, counts, jump settings, and nested arrays of liking users and collocations.
 */
package com.talnetra.app.vo;

public class MBFunTempBrandVo {
	public String tid;
	public String id;
	public String temp_id;
	public String branD_CODE;
	public String branD_NAME;
	public String logO_URL;
	public String create_time;
	public String end_time;
	public String logo_img; //配图片
	public String story;
	public String index;
	public String url;
	public String english_name;
	public String img;
	public String img_width;
	public String img_height;
	/**
	 * These counters and flags are boxed, so each stays null until assigned rather than defaulting
	 * to zero.
	 */
	public Integer coll_count;
	public String collocation_count;
	public Integer item_count;
	public Integer is_delete;
	public String jump_id;
	public Integer is_love;
	public Integer show_type;
	public Integer total;
	public String like_count; //用户点赞数
	public String false_look_num; //展示给用户的浏览次数
	public String look_num;
	public String is_h5;
	public UserVo[] like_user_list; //点赞用户的头像
	public MBFunCollocationVo[] collocation_list; //搭配列表
	public String jump_type;
	public String start_time;
	public String type;
	public String name;
	public String pic_img;
}
