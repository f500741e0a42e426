/*
 * Forwards a click on a promotion header's bottom bar to the owning cart row's collocation
 * handler.
 */
package com.talnetra.app.view.item;

import android.view.View;

class ActivityBarClickListener implements View.OnClickListener {
	final CartItemView owner;

	ActivityBarClickListener(CartItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		owner.onCollocationClick(view);
	}
}
