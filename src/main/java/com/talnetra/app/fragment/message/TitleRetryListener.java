/*
 * Retry handler for the title load: it shows the loading view again and repeats the request, whose
 * callback hides it.
 */
package com.talnetra.app.fragment.message;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class TitleRetryListener implements ClickCallback {
	final ProjectTitleFragment fragment;

	TitleRetryListener(ProjectTitleFragment myFragment) {
		this.fragment = myFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadingView.setVisibility(View.VISIBLE);
		fragment.loadTitles();
	}
}
