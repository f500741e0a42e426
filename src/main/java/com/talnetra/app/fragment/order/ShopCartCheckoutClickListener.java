/*
 * Click handler whose action is chosen by the Boolean stored as the clicked view's tag: false
 * starts the login check, true logs a browse event and opens main tab 0.
 */
package com.talnetra.app.fragment.order;

import android.view.View;

import com.talnetra.app.activity.ShoppingCartActivity;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.widget.ClickCallback;
import com.tendcloud.tenddata.TCAgent;

class ShopCartCheckoutClickListener implements ClickCallback {
	final ShopCartFragment fragment;

	ShopCartCheckoutClickListener(ShopCartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A view with no tag is ignored.
		if (v.getTag() != null) {
			if (!(Boolean) v.getTag()) {
				UserHelper.checkLogin(fragment.getActivity(), true);
			} else {
				TCAgent.onEvent(fragment.getContext(), StatEvents.shoppingBagBrowseClick);
				IntentNavigator.openMainTab(fragment.getActivity(), 0);
				// Only a hosting ShoppingCartActivity is finished; any other host activity stays
				// open.
				if(fragment.getActivity() instanceof ShoppingCartActivity){
					fragment.getActivity().finish();
				}
			}
		}
	}
}
