/*
 * Toggles the cart between browsing and edit mode from the clicked TextView's label, switching
 * edit controls, pull-to-refresh and the footer together.
 */
package com.talnetra.app.fragment.order;

import android.view.View;
import android.widget.TextView;

class ShopCartEditClickListener implements View.OnClickListener {
	final ShopCartFragment fragment;

	ShopCartEditClickListener(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TextView editBtn = (TextView)v;
		// The label itself holds the mode, so changing the button texts would break the toggle.
		if(editBtn.getText().equals("编辑")){
			editBtn.setText("完成");
			fragment.showEditMode(true);
			//更新列表显示状态
			fragment.cartDataManager.updateShowAddMin(true);
			// Gift rows are dropped when edit mode starts.
			fragment.cartDataManager.removeGifts(fragment.cartAdapter);
			
			// needsRefresh false also stops ShopCartItemClickListener from opening product detail
			// while editing.
			fragment.needsRefresh = false;
			fragment.listView.setPullRefreshEnable(false);
			fragment.footerView.setVisibility(View.GONE);
		}else{
			editBtn.setText("编辑");
			fragment.showEditMode(false);
			//更新列表显示状态
			fragment.cartDataManager.updateShowAddMin(false);
			
			fragment.needsRefresh = true;
			fragment.listView.setPullRefreshEnable(true);
			fragment.footerView.setVisibility(View.VISIBLE);
		}
		// Runs in both branches so the handler sees the new mode.
		fragment.cartDataManager.notifyHandler(fragment.getHandler());
	}
}
