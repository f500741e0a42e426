package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

/**
 * Retry: hides the empty view, shows the content again and reloads the details and comments.
 */
class CollocationRetryClickListener2 implements ClickCallback
{
	final NewCollocationDetailsFragment fragment;
	
	CollocationRetryClickListener2(NewCollocationDetailsFragment fragment)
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
