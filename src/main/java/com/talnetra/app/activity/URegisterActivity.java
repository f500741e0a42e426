/*
 * Registration screen: the user requests an SMS code, then submits a phone number, a password and
 * the code. sendVerifyCode and register validate the fields and show the loading dialog before
 * calling ApiClient.getVerifyCode or ApiClient.mobileActive. The response handlers, timer task,
 * text watcher and click listeners are separate classes, and each receives this activity.
 * startCountDown runs a Timer task each second, and loginAccount signs in with the given
 * credentials through ApiClient.loginCheck.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.devspark.appmsg.AppMsg;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;

import java.util.Timer;

/**
 * 注册页面
 * 
 */

public class URegisterActivity extends UBaseActivity {

	EditText phoneEdit;
	EditText passwordEdit;
	EditText codeEdit;
	Button getCodeButton;
	Button registerButton;
	Context context;
	LoadingDialog loadingDialog;
	private TextView agreementText;
	/**
	 * A single watcher instance is attached to all three edit fields in initViews.
	 */
	TextWatcher textWatcher = new RegisterFormTextWatcher(this);

	void loginAccount(String account, String password) {
		ApiClient.loginCheck(account, password, new RegisterLoginResponseHandler(this));
	}

	void setGetCodeEnabled(boolean enabled) {
		if (enabled) {
			this.getCodeButton.setEnabled(true);
		} else {
			this.getCodeButton.setEnabled(false);
		}
	}

	/**
	 * 用户注册
	 */
	final void register() {
		// Checks run in this order and stop at the first failure, which re-enables the register
		// button and shows an alert. The order is: empty phone, phone format, empty password,
		// length outside 6 to 12, any character UUtil.isChineseChar accepts, then a code shorter
		// than 4. For example, "abc12" (5 characters) and a 13-character password both fail the
		// length check.
		String code =  this.codeEdit.getText() == null ? "" : this.codeEdit.getText().toString();
		String account = this.phoneEdit.getText() == null ? "" : this.phoneEdit.getText().toString();
		String password = this.passwordEdit.getText() == null ? "" : this.passwordEdit.getText().toString();
		if ("".equals(account)) {
			registerButton.setEnabled(true);
			AppMsg.makeText((Activity) context, context.getResources().getString(2131165952), AppMsg.STYLE_ALERT).show();
			return;
		}
		if (!UUtil.isPhoneNumber(account)) {
			registerButton.setEnabled(true);
			AppMsg.makeText((Activity) context, context.getResources().getString(2131165953), AppMsg.STYLE_ALERT).show();
			return;
		}
		if ("".equals(password)) {
			registerButton.setEnabled(true);
			AppMsg.makeText((Activity) context, context.getResources().getString(2131165954), AppMsg.STYLE_ALERT).show();
			return;
		}

		if (password.length() < 6 || password.length() > 12) {
			registerButton.setEnabled(true);
			AppMsg.makeText((Activity) context, context.getResources().getString(2131165955), AppMsg.STYLE_ALERT).show();
			return;
		}
		char[] passwordChars = password.toCharArray();
		for (char passwordChar : passwordChars) {
			if (UUtil.isChineseChar(passwordChar)) {
				AppMsg.makeText((Activity) context, "密码不能有中文!", AppMsg.STYLE_ALERT).show();
				registerButton.setEnabled(true);
				return;
			}
		}
		if (code.length() < 4) {
			registerButton.setEnabled(true);
			AppMsg.makeText((Activity) context, context.getResources().getString(2131165947), AppMsg.STYLE_ALERT).show();
			return;
		}
		loadingDialog.setTitleText("正在注册账号,请稍后...");
		loadingDialog.show();
		// The handler receives the account and the password along with the server's answer.
		ApiClient.mobileActive(account, password, "", code, new RegisterResponseHandler(this, account, password));

	}

	/**
	 * Disables the get-code button first, and each validation failure turns it back on. It passes
	 * "1" as the second argument to getVerifyCode, where the find-password screen passes "2".
	 */
	final void sendVerifyCode() {
		setGetCodeEnabled(false);
		String phoneNumber = this.phoneEdit.getText() == null ? "" : this.phoneEdit.getText().toString();
		if ("".equals(phoneNumber)) {
			setGetCodeEnabled(true);
			CustomToast.makeText(this,  context.getResources().getString(2131165952), CustomToast.TOAST_FAIL).show();
			return;
		}
		if (!UUtil.isPhoneNumber(phoneNumber)) {
			setGetCodeEnabled(true);
			CustomToast.makeText(this,  context.getResources().getString(2131165953), CustomToast.TOAST_FAIL).show();
			return;
		}
		setGetCodeEnabled(false);
		this.loadingDialog.show();
		loadingDialog.setTitleText(getString(2131165239));
		ApiClient.getVerifyCode(phoneNumber, "1", new VerifyCodeResponseHandler(this));
	}

	final void startCountDown() {
		// The start value sits in a one-element array that the task receives, a holder it can
		// change in place. The first run comes after 1000 ms, then every 1000 ms.
		int[] countDown = { AppConfig.SMS_COUNTDOWN_SECONDS };
		// A new Timer is created on each call and kept in countDownTimer.
		countDownTimer = new Timer();
		final CountdownTimerTask countdownTimerTask = new CountdownTimerTask(this, countDown);
		countDownTimer.schedule(countdownTimerTask, 1000L, 1000L);
	}

	Timer countDownTimer;

	@Override
	public void onBackPressed() {
		// Back sets result 1005 before finishing.
		setResult(1005);
		this.finish();
	}

	public void initTitleBar() {
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.base_title_bar);
		titleBar.setTitle(getString(2131165988));
		titleBar.setActionBtn0Visibility(View.GONE);
	}

	public void initViews() {
		this.loadingDialog = new LoadingDialog(this,
				getString(2131165990));
		// Not cancelable, so the user cannot dismiss it with back while a request is running.
		this.loadingDialog.setCancelable(false);
		this.phoneEdit = (EditText) findViewById(R.id.register_phone_et);
		this.passwordEdit = (EditText) findViewById(R.id.register_password_et);
		this.codeEdit = (EditText) findViewById(R.id.register_code_et);
		this.getCodeButton = (Button) findViewById(R.id.register_get_code_btn);
		this.registerButton = (Button) findViewById(R.id.register_btn);
		agreementText = (TextView) findViewById(R.id.register_agreement_text);
		this.phoneEdit.addTextChangedListener(this.textWatcher);
		this.passwordEdit.addTextChangedListener(this.textWatcher);
		this.codeEdit.addTextChangedListener(this.textWatcher);
		this.registerButton.setOnClickListener(new RegisterClickListener(this));
		this.getCodeButton.setOnClickListener(new ResendCodeClickListener(this));
		this.agreementText.setOnClickListener(new ProtocolClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903503);
		// context must be set before initViews and before any click, since validation reads
		// resources through it and casts it to Activity.
		this.context = this;
		initViews();
		initTitleBar();
	}
}
