/*
 * Maps swipe-menu taps to cart actions by the menu's item count and the tapped index: a one-item
 * menu treats index 0 as delete, while a larger menu handles index 0 and index 1, and any other
 * index does nothing.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.view.extend.list.OnMenuItemClickListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenu;
import com.talnetra.app.vo.ShoppingCartFilter;

import java.util.ArrayList;
import java.util.List;

class ShopCartSwipeMenuItemListener implements OnMenuItemClickListener {
	final ShopCartFragment fragment;

	ShopCartSwipeMenuItemListener(ShopCartFragment fragment) {
		this.fragment = fragment;		
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		if(menu.getMenuItems().size() == 1){
			switch (index) {
			case 0:// 删除
				// 弹出确认对话框
				ShoppingCartFilter filter = (ShoppingCartFilter)fragment.cartAdapter.getItem(position);
				// Deletion goes through confirmDeleteItem, which receives the row's
				// ShoppingCartFilter.
				fragment.confirmDeleteItem(filter);
				break;
			}
		}else{
			switch (index) {
			case 0:// 收藏
					ShoppingCartFilter collFilter = (ShoppingCartFilter)fragment.cartAdapter.getItem(position);
					List<ShoppingCartFilter> filters = new ArrayList<ShoppingCartFilter>();
					filters.add(collFilter);
					// Index 0 of a multi-item menu wraps the row's item in a one-element list and
					// passes it to batchDelete.
					fragment.batchDelete(filters);
				break;
			case 1:
					// 弹出确认对话框
					ShoppingCartFilter filter = (ShoppingCartFilter)fragment.cartAdapter.getItem(position);
					fragment.confirmDeleteItem(filter);
				break;
			}
		}
		return false;
	}
}
