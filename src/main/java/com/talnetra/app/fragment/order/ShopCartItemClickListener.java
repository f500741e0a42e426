/*
 * Opens product detail for a tapped cart row, only when needsRefresh is set (it is cleared in edit
 * mode) and the row id is non-negative.
 */
package com.talnetra.app.fragment.order;

import android.view.View;
import android.widget.AdapterView;

import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.ShoppingCartFilter;

class ShopCartItemClickListener implements AdapterView.OnItemClickListener {
	final ShopCartFragment fragment;

	ShopCartItemClickListener(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表头尾的id为负数，不响应
		if(fragment.needsRefresh && id >= 0){
			int headerViewCount = fragment.listView.getHeaderViewsCount();
			int index = position;
			if(headerViewCount > 0){
				// Header rows shift positions: with one header, list position 3 maps to adapter
				// index 2.
				index = position - headerViewCount;
			}
			ShoppingCartFilter sc = (ShoppingCartFilter)fragment.cartAdapter.getItem(index);
			IntentNavigator.openProductDetailWithActivity(fragment.getActivity(), "", sc.proudctList.productInfo.proD_CLS_NUM);
		}
	}
}
