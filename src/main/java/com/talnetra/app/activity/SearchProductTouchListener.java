/*
 * On a finger-down that lands outside every child of recyclerView, empties activity.keywords,
 * updates suggestionAdapter, and swaps the recyclerView back for the text input.
 */
package com.talnetra.app.activity;

import android.view.MotionEvent;
import android.view.View;

class SearchProductTouchListener implements View.OnTouchListener {

	private final SearchProductActivity activity;

	SearchProductTouchListener(SearchProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = activity.recyclerView.findChildViewUnder(event.getX(), event.getY());
			if (view == null) {
				activity.keywords.clear();
				activity.suggestionAdapter.notifyDataSetChanged();
				activity.searchInput.setVisibility(View.VISIBLE);
				activity.recyclerView.setVisibility(View.GONE);
			}
		}
		// Returning false lets the touch continue to the view's normal handling.
		return false;
	}

}
