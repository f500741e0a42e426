/*
 * Click listener that jumps the attention list back to its first row by selecting position 0.
 */
package com.talnetra.app.fragment;

import android.view.View;

class NewAttentionScrollToTopListener implements View.OnClickListener
{
	final NewAttentionFragment fragment;
	
	NewAttentionScrollToTopListener(NewAttentionFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void onClick(View v) 
	{
		fragment.listView.setSelection(0);
	}
}
