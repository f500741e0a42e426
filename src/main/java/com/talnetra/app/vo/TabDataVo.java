package com.talnetra.app.vo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talnetra.app.UApplication;

/**
 * 底部 tab 的数据:tab 配置及其图标(本地资源解码后的位图)
 */
public class TabDataVo extends TabVo {
	private static final long serialVersionUID = 1L;

	/** 未选中时的图标 */
	public transient Bitmap normall_bitmap;
	/** 选中时的图标 */
	public transient Bitmap selected_bitmap;

	public TabDataVo(TabVo vo) {
		id = vo.id;
		name = vo.name;
		normall_res = vo.normall_res;
		selected_res = vo.selected_res;
		is_web = vo.is_web;
		web_url = vo.web_url;
		top_img = vo.top_img;
		top_jump_id = vo.top_jump_id;
		is_delete = vo.is_delete;
		create_time = vo.create_time;
		width = vo.width;
		height = vo.height;
		top_height = vo.top_height;
		top_width = vo.top_width;
		is_category = vo.is_category;
		find_layout_ids = vo.find_layout_ids;
		button_config = vo.button_config;
		type = vo.type;
		bottom_type = vo.bottom_type;
	}

	/**
	 * 解码本地资源中的两个图标
	 */
	public void loadlocalImage() {
		normall_bitmap = BitmapFactory.decodeResource(UApplication.mainContext.getResources(), normall_res);
		selected_bitmap = BitmapFactory.decodeResource(UApplication.mainContext.getResources(), selected_res);
	}
}
