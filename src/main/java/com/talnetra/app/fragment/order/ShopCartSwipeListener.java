/*
 * Swipe listener for the cart list whose only action is writing the swipe-start state value to the
 * error log.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.extend.list.OnSwipeListener;

class ShopCartSwipeListener implements OnSwipeListener {
	final ShopCartFragment fragment;

	ShopCartSwipeListener(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSwipeStart(int state) {
		LogUtils.error("shopcart swipe position" + state);
	}
			
	@Override
	public void onSwipeEnd(int position) {

	}
}
