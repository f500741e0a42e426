/*
 * When the popup closes, calls deactivate on SearchProductActivity's sort button to return it to
 * its inactive state.
 */
package com.talnetra.app.activity;

import android.widget.PopupWindow;

class SearchProductDismissListener implements PopupWindow.OnDismissListener {

	private final SearchProductActivity activity;

	SearchProductDismissListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.sortButton.deactivate();
	}

}
