package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.MenuInfo;

import java.util.List;

/**
 * 聊天“更多”菜单一页里的各项：图标在上、标题在下。
 */
public class MoreMenuAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<MenuInfo> menus;

	public MoreMenuAdapter(Context context, List<MenuInfo> menus) {
		this.inflater = LayoutInflater.from(context);
		this.menus = menus;
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public MenuInfo getItem(int position) {
		return menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).menuId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.more_menu_item, parent, false);
		}
		MenuInfo menu = getItem(position);
		((ImageView) convertView.findViewById(R.id.ivMenuIcon)).setImageResource(menu.imgsrc);
		((TextView) convertView.findViewById(R.id.tvMenuTitle)).setText(menu.title);
		return convertView;
	}
}
