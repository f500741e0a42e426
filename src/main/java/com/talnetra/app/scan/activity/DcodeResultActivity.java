/*
 * Shows the decoded text passed in the intent and offers a button that closes the screen.
 */
package com.talnetra.app.scan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talnetra.app.R;

/**
 * 扫码结果:显示解码得到的文字,点击关闭返回扫码。
 */
public class DcodeResultActivity extends Activity {

	/**
	 * Key under which CaptureActivity.showResult puts the text.
	 */
	public static final String EXTRA_TEXT = "result";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		TextView text = (TextView) findViewById(R.id.scan_result_text);
		text.setText(getIntent().getStringExtra(EXTRA_TEXT));
		findViewById(R.id.scan_result_close).setOnClickListener(new ResultCloseClickListener(this));
	}
}
