/*
 * Screen that starts password recovery: the user enters a phone number and an SMS code, and the
 * code is checked with the server. submit validates the fields before it shows the loading dialog
 * and calls ApiClient.checkSmsCode. The text watcher, the click listeners and the callbacks are
 * separate classes, and each receives this activity so it can reach its fields.
 */
package com.talnetra.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CountDownButton;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;

public class UFindPassWordActivity extends UBaseActivity {

	EditText phoneEdit;
	EditText codeEdit;
	CountDownButton countDownButton;
	Button submitButton;
	/**
	 * Set to this activity in onCreate. submit reads its string resources through it, so it must
	 * be set before any click.
	 */
	Context context;
	LoadingDialog loadingDialog;

	// Requests a password reset SMS code for the given phone number
	void sendVerifyCode(String phone) {
		ApiClient.getVerifyCode(phone, "2", new SendCodeCallback(this));
	}

	/**
	 * One watcher instance is attached to both the code field and the phone field in initViews.
	 */
	TextWatcher textWatcher = new InputWatcher(this);

	/**
	 * Checks run in this order: empty phone, phone format, then code length. The first failure
	 * shows a warning toast, re-enables the submit button so the user can retry, and stops. For
	 * example, a code of "123" fails the length check and "1234" passes.
	 */
	final void submit() {
		String code = codeEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		if ("".equals(phone)) {
			submitButton.setEnabled(true);
			CustomToast.makeText(this, this.context.getResources().getString(2131165952), CustomToast.TOAST_WARNING).show();
			return;
		}
		if (!UUtil.isPhoneNumber(phone)) {
			submitButton.setEnabled(true);
			CustomToast.makeText(this, this.context.getResources().getString(2131165953), CustomToast.TOAST_WARNING).show();
			return;
		}
		if (code.length() < 4) {
			submitButton.setEnabled(true);
			CustomToast.makeText(this, this.context.getResources().getString(2131165947), CustomToast.TOAST_WARNING).show();
			return;
		}
		loadingDialog.setTitleText(getString(2131165241));
		loadingDialog.show();
		// The callback receives the phone and the code, so it has them when the server answers.
		ApiClient.checkSmsCode(phone, code, new ResetPasswordCallback(this, phone, code));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The layout must be set before initTitleBar and initViews look up views in it.
		setContentView(2130903327);
		initTitleBar();
		initViews();
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this,
				getString(2131165241));
		loadingDialog.setCancelable(true);
		phoneEdit = (EditText) findViewById(R.id.register_phone_et);
		codeEdit = (EditText) findViewById(R.id.register_code_et);
		countDownButton = ((CountDownButton) findViewById(R.id.register_get_code_btn));
		submitButton = ((Button) findViewById(R.id.register_btn));
		codeEdit.addTextChangedListener(textWatcher);
		phoneEdit.addTextChangedListener(textWatcher);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		countDownButton.setOnClickListener(new SendCodeClickListener(this));
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	private void finishWithResult() {
		// Back always leaves with result code 1006, which the caller sees in its onActivityResult.
		this.setResult(1006);
		this.finish();
	}

	public void initTitleBar() {
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.base_title_bar);
		titleBar.setTitle(getString(2131165999));
		titleBar.setActionBtn0Visibility(View.GONE);
	}
}
