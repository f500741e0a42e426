/*
 * Toggles the selection of a whole promotion from its head row's check button. Heads tagged
 * "invalid_product" ignore the click. The item's isChecked, the button icon and
 * ShoppingCartManager's selection are updated together, and then the host is sent an item message
 * through the row's handler.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.order.ShoppingCartManager;
import com.talnetra.app.vo.ShoppingCartFilter;

class CheckClickListener implements View.OnClickListener {
	final CartItemView owner;

	CheckClickListener(CartItemView view) {
		owner = view;
	}

	@Override
	public void onClick(View view) {
		ShoppingCartFilter filter = (ShoppingCartFilter) view.getTag();
		if (!filter.prId.equals("invalid_product")) {
			// A true result here blocks the toggle, shows the minimum-price message and leaves the
			// state unchanged.
			if (ShoppingCartManager.getInstance().isFilterChecked(filter)) {
				ShoppingCartManager
						.getInstance()
						.sendFlagMessage(
								owner.handler,
								owner.context
										.getResources()
										.getString(
												R.string.price_below_the_minimum_price_with_the_recommended_combination),
								true);
				return;
			}

            // The icon and flag change before toggleSelection, so the manager sees the new
            // isChecked value.
            if (filter.isChecked) {
				owner.buyButton.setBackgroundResource(R.drawable.cartcheckoff);
				filter.isChecked = false;
				ShoppingCartManager.getInstance().toggleSelection(filter);
			} else {
				owner.buyButton.setBackgroundResource(R.drawable.cartcheckon);
				filter.isChecked = true;
				ShoppingCartManager.getInstance().toggleSelection(filter);
			}
			ShoppingCartManager.getInstance().sendItemMessage(owner.handler,
					filter);
			return;
		} else {
			return;
		}
	}
}
