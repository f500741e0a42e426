/*
 * Plain tab configuration: resource ids and sizes are ints that default to 0, while is_web,
 * is_delete and is_category are strings and are compared as text.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 底部 tab 的配置
 */
public class TabVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public int normall_res;
	public int selected_res;
	public String is_web;
	public String web_url;
	public String top_img;
	public String top_jump_id;
	public String is_delete;
	public String create_time;
	public int width;
	public int height;
	public int top_height;
	public int top_width;
	public String is_category;
	public String find_layout_ids;
	public String button_config;
	/** 6: 购物袋 5: 签到 */
	public int type;
	public String bottom_type;
}
