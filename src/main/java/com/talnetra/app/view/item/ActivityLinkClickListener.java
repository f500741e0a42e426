/*
 * Forwards a click on a promotion header's tip area to the owning cart row's collocation handler.
 */
package com.talnetra.app.view.item;

import android.view.View;

class ActivityLinkClickListener implements View.OnClickListener {
	final CartItemView owner;

	ActivityLinkClickListener(CartItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		owner.onCollocationClick(view);
	}
}
