package com.talnetra.www.adapter;

import android.content.Context;

import com.talnetra.www.model.MenuInfo;

import java.util.List;

/**
 * 圈子主页右上角弹出菜单的各项：图标与标题，与聊天“更多”菜单的项同样显示。
 */
public class MenuAdapter extends MoreMenuAdapter {

	public MenuAdapter(Context context, List<MenuInfo> menus) {
		super(context, menus);
	}
}
