/*
 * Offers two choices and reports which one was taken through its result. The brand button opens
 * TestListActivity and passes that screen's "result" extra back with result code 1. The GPS button
 * closes at once with result code 2.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talnetra.app.interfaces.IInt;
import com.talnetra.www.R;

public class TranslucentActivity extends Activity implements IInt {
	private Button brandBtn;
	private Button gpsBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.u_translucent_layout);

		brandBtn = (Button) findViewById(R.id.brandBtn);
		gpsBtn = (Button) findViewById(R.id.gpsBtn);

		init();
	}

	@Override
	public void intTopBar() {

	}

	@Override
	public void init() {
		brandBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(TranslucentActivity.this, TestListActivity.class);
				// Any result that arrives is handled by onActivityResult, whatever its request
				// code.
				startActivityForResult(intent, 1);
			}
		});
		gpsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(2);
				finish();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Intent intent = new Intent();
		// A back press in the child leaves data null; stay on this screen in that case.
		if (data == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		// The child's "result" string is passed on unchanged under the same key.
		String resultValue = bundle.getString("result");
		intent.putExtra("result", resultValue);
		setResult(1, intent);
		finish();
	}
}
