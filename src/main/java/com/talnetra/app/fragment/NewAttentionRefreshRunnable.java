/*
 * Runnable that starts a pull refresh on the attention fragment's list view when run.
 */
package com.talnetra.app.fragment;

class NewAttentionRefreshRunnable implements Runnable
{
	final NewAttentionFragment fragment;
	
	NewAttentionRefreshRunnable(NewAttentionFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void run() 
	{
		fragment.listView.startRefresh();
	}
}
