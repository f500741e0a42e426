/*
 * Shows a protocol text. The "ptl" extra names a string resource, defaulting to
 * R.string.app_serv_protocol when absent, and that text fills the content view under a fixed
 * service title.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.view.widget.TopTitleBarView;

public class ActProtocol extends UBaseActivity{
	private TextView contentText;
	
	/**
	 * The View parameter matches Android's android:onClick handler signature. The method just
	 * closes the screen.
	 */
	public void btnBackClick(View v){
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_protocol);
		int resId = this.getIntent().getIntExtra("ptl", R.string.app_serv_protocol);
		contentText = (TextView) this.findViewById(R.id.contentText);
		String serv_str =  this.getString(resId);
		contentText.setText(serv_str);
		TopTitleBarView titleBar = (TopTitleBarView) this.findViewById(R.id.titlebar);
		titleBar.setTitle(this.getString(R.string.app_serv_name));
	}
}
