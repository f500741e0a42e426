/*
 * Builds each cart row's swipe menu with a single red delete item, 90 dp wide, with a white title
 * of size 18.
 */
package com.talnetra.app.fragment.order;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuItem;

class ShopCartSwipeMenuCreator implements SwipeMenuCreator {
	final ShopCartFragment fragment;

	ShopCartSwipeMenuCreator(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		// 创建一个删除的
		SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F  // F93F25
				, 0x25)));
		// Given in dp and converted by the fragment so the width scales with screen density.
		deleteItem.setWidth(fragment.dipToPx(90));
		deleteItem.setTitle("删除");
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		// With this one item, ShopCartSwipeMenuItemListener sees a one-item menu and treats index
		// 0 as delete.
		menu.addMenuItem(deleteItem);
	}
}
