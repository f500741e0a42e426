package com.talnetra.app.scan.activity;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.util.UUtil;

class ManualInputSubmitListener implements View.OnClickListener {
	final DcodeInputActivity inputActivity;
	ManualInputSubmitListener(DcodeInputActivity inputActivity) {
		this.inputActivity = inputActivity;
	}
	@Override
	public void onClick(View arg0) {
		CharSequence s = inputActivity.et.getText();
		// Any input shorter than 13 characters is rejected; input of 13 or more opens the progress
		// dialog and the code's result screen.
		if (s == null || s.length() < 13) {
			UUtil.showToast(inputActivity, "您输入的条码有误，请重新输入");
		} else {
			inputActivity.pd.show();
			Intent intent = new Intent(inputActivity, DcodeResultActivity.class);
			intent.putExtra(DcodeResultActivity.EXTRA_TEXT, s.toString());
			inputActivity.startActivity(intent);
			inputActivity.pd.dismiss();
		}
	}
}
