/*
 * Retry button handler for ProjectFragment: it hides the retry view, shows the list again, and
 * after 300 ms runs RetryLoadTask to reload the current page.
 */
package com.talnetra.app.fragment.message;

import android.os.Handler;
import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class RetryClickListener implements ClickCallback {
	final ProjectFragment fragment;

	RetryClickListener(ProjectFragment myFragment) {
		this.fragment = myFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.emptyView.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		handler.postDelayed(new RetryLoadTask(this), 300);
	}
}
