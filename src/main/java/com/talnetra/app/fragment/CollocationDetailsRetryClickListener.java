/*
 * Retry click for NewCollocationDetailsFragment; the content is made visible before the two loads
 * are started one after the other.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

/**
 * Retry: hides the empty view, shows the content again and reloads the details and comments.
 */
class CollocationDetailsRetryClickListener implements ClickCallback
{
	final NewCollocationDetailsFragment fragment;
	
	CollocationDetailsRetryClickListener(NewCollocationDetailsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void onClick(View view) 
	{
		fragment.emptyView.setVisibility(View.GONE);
		fragment.contentLayout.setVisibility(View.VISIBLE);
		fragment.loadCollocationDetails();
		fragment.loadComments();
	}
}
