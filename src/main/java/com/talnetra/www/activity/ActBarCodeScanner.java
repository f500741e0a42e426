package com.talnetra.www.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.talnetra.app.scan.activity.CaptureActivity;

/**
 * IM 里的扫一扫（聊天、会议、加好友、首页菜单）：用应用的扫码界面扫描，扫到的文字以 "result_data"
 * 交回打开它的页面，不再另开结果页。
 */
public class ActBarCodeScanner extends CaptureActivity {

	public static final String EXTRA_RESULT = "result_data";

	@Override
	public void handleDecodeResult(Result result, Bitmap barcode) {
		Intent data = new Intent();
		data.putExtra(EXTRA_RESULT, result.getText());
		// A cancelled scan never reaches here and leaves the default RESULT_CANCELED with no data.
		setResult(RESULT_OK, data);
		finish();
	}
}
