package com.talnetra.app.vo;

/**
 * An entry at the top of the found page; index is an Integer for sorting, so it may be null when
 * absent.
 */
public class MBFunFoundTopVo {
	public String id;//数据库id
	public String user_id;
	public String info; //顶部消息
	public String item_str; //搭配的商品
	public String tag_list;  //系统标签
	public String tab_str; //用户自定义标签
	public String temp_id; //所属的栏目的id
	public String name; //用户名
	public String nick_name; //昵称
	public String english_name;//英文昵称
	public Integer index; //排序
	public String logo_img;
	public String head_img;  //头像
	public String pic_img;  //配图
	public String stick_img_url; //头像上小图
	public String create_time;  //创建时间
	public String img;  //主图
	public String item_img; //商品图
	public String img_width;
	public String img_height;
	public String video_url;
	public String content_info;
}
