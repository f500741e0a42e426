/*
 * Click listener that finishes the result screen it holds, whichever view was clicked.
 */
package com.talnetra.app.scan.activity;

import android.view.View;

class ResultCloseClickListener implements View.OnClickListener {
	final DcodeResultActivity resultActivity;
	ResultCloseClickListener(DcodeResultActivity ac) {
		resultActivity = ac;
	}
	@Override
	public void onClick(View arg0) {
		resultActivity.finish();
	}
}
