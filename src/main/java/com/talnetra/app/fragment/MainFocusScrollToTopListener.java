/*
 * On click, jumps the main focus list back to its first row by selecting position 0.
 */
package com.talnetra.app.fragment;

import android.view.View;

class MainFocusScrollToTopListener implements View.OnClickListener
{
	final MainFocusFragment fragment;
	
	MainFocusScrollToTopListener(MainFocusFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public void onClick(View v) 
	{
		fragment.listView.setSelection(0);
	}
}
