/*
 * Supplies a fixed list of three share-target menu entries through a lazily created singleton.
 */
package com.talnetra.www.extension.mb2c.manager;

import android.content.Context;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuItemManager {

	private static MenuItemManager mInstance;

	/**
	 * The context argument is unused, and creation takes no lock.
	 */
	public static MenuItemManager getInstance(Context context) {
		if (mInstance == null) {
			if (mInstance == null) {
				mInstance = new MenuItemManager();
			}
		}
		return mInstance;
	}

	private MenuItemManager() {
	}

	public List<MenuItem> getMenuItems() {
		// A new list is built on every call, so callers may modify it.
		List<MenuItem> list = new ArrayList<MenuItem>();
		list.add(new MenuItem(R.drawable.btn_wechat_normal, "微信"));
		list.add(new MenuItem(R.drawable.btn_friend_normal, "朋友圈"));
		list.add(new MenuItem(R.drawable.btn_qq_normal, "QQ空间"));
		return list;
	}
}
