/*
 * One-shot timer task that gets the input method manager from the text field's context and asks it
 * to show the soft keyboard for the input screen's field. It runs on the Timer's thread, not the
 * UI thread.
 */
package com.talnetra.app.scan.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final DcodeInputActivity inputActivity;
	ShowKeyboardTask(DcodeInputActivity inputActivity) {
		this.inputActivity = inputActivity;
	}
	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) inputActivity.et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputActivity.et, 0);
	}
}
