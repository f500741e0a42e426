/*
 * Shows a title and body text chosen by string resource ids from the Intent, hides the top button,
 * and closes on back.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;

public class ActProtocol extends BaseActivity
{

	private TextView lblTitle;
	private TextView txtProtocol;
	
	private Button btnTop;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_protocol);
		
		// The extras carry resource ids, not text; without them the mobile registration protocol
		// strings are used.
		int title = getIntent().getIntExtra("key_title", R.string.txt_mobilereg_protocol_title);
		int ptl = getIntent().getIntExtra("ptl", R.string.txt_mobilereg_protocol_text);

		lblTitle = (TextView) findViewById(R.id.lblTitle);
		txtProtocol = (TextView) findViewById(R.id.txtProtocol);
		btnTop = (Button) findViewById(R.id.btnTop);
		
		lblTitle.setText(getString(title));
		txtProtocol.setText(getString(ptl));
		
		btnTop.setVisibility(View.GONE);
	}

	/**
	 * 后退键点击事件
	 */
	public void btnBackClick(View v)
	{
		finish();
	}
}
