/*
 * Carries one collocation and its display data as public fields with no behavior. Most values are
 * strings. A few are boxed numbers. It also nests a banner, user arrays, a product list and
 * further collocations of its own type.
 */
package com.talnetra.app.vo;

import java.util.List;

public class MBFunCollocationVo {
	public String id;
	public String tid; 
	public String user_id;
	public String collocation_count;  //搭配的数量

	public String mbfun_id;
	public String name;
	public String img;
	public String pic1;
	public String type; //定制 审核中/ 已通过
	public String head_img;
	public String stick_img_url;
	public String nick_name;
	public String create_time;
	public String like_count;  //赞的数量
	public String comment_count;
	public String comment_score;
	public String index;
	public String url;
	public String video_url;
	public String look_num;
	public String is_delete;
	public String img_height;
	public String img_width;
	public String item_str;
	public String tab_str;
	public String topic_str; //话题
	/**
	 * These are boxed types, so they stay null until set rather than defaulting to zero.
	 */
	public Double discount;
	public Integer is_like;
	public Integer show_type;
	public Integer is_love;
	public MBFunBannerVo banner;
	public String brand_str;
	public String start_time;
	public String end_time;
	public String mbfun_code;
	public String jump_id;
	public String tab_id_list;
	public String jump_type;
	public String tag;
	public String hot_level;
	public UserVo[] like_user_list;
	public List<MBFUNProduct> itemList;
	public String is_topic_select;
	public UserVo designer;//设计师
	public String content_info;
	public String is_h5;

	/**
	 * This has the same type as the enclosing class, so entries can hold nested collocations.
	 */
	public MBFunCollocationVo[] collocation_list;
	public String topic_id;
	public String tag_list;
}
