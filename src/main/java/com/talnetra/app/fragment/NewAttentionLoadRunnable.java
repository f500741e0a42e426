/*
 * Runnable that stops the attention fragment's refresh indicator when run.
 */
package com.talnetra.app.fragment;

class NewAttentionLoadRunnable implements Runnable
{
	final NewAttentionFragment fragment;
	
	NewAttentionLoadRunnable(NewAttentionFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void run() 
	{
		fragment.stopRefreshing();
	}
}
