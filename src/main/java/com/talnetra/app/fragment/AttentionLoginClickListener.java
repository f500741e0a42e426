package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.nav.Navigator;

/**
 * On click, opens the login screen through Navigator, using the adapter's context, from the
 * attention list's login prompt.
 */
class AttentionLoginClickListener implements View.OnClickListener
{
	final NewAttentionAdapter adapter;
	
	AttentionLoginClickListener(NewAttentionAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v) 
	{
		new Navigator().openLogin(adapter.context);
	}
}
