package com.talnetra.app.vo.product;

/**
 * 首页Banner
 **/
public class SpecialLikeVo {
	/** banner ID **/
	public String id;
	/** banner title **/
	public String title;
	/** banner 搜索图片 **/
	public String search_img;
	/** banner 展示时间 **/
	public String show_time;
}
