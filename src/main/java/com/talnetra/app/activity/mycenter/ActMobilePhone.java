/*
 * Lets the user replace the phone number kept in the stored user record. The current number is
 * shown, the user types a new number and an SMS code, and submitPhone checks them before calling
 * the API. Clicks, text changes and network replies are handled by separate listener and callback
 * objects that are given this activity and reach its package-visible fields.
 */
package com.talnetra.app.activity.mycenter;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CountDownButton;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;

public class ActMobilePhone extends UBaseActivity {
	private TopTitleBarView titleBar;
	private TextView currentPhoneView;

	EditText newPhoneInput;
	EditText codeInput;

	CountDownButton sendCodeButton;

	Button submitButton;

	/**
	 * One watcher instance is attached to both the number input and the code input, so edits in
	 * either field reach it.
	 */
	TextWatcher phoneTextWatcher = new PhoneInputWatcher(this);

	String oldPhone;
	/**
	 * Filled from the "code" intent extra in initViews. A non-empty value makes submitPhone go
	 * through addProductWish instead of updatePhone.
	 */
	String verifyCode;
	void sendVerifyCode(String phone) {
		ApiClient.getVerifyCode(phone, "4", new SendCodeCallback(this));
	}
	/**
	 * 提交号码
	 */
	final void submitPhone() {
		// Both inputs are trimmed, and the checks stop at the first failure: an empty number, then
		// UUtil.isMobileNumber, then a match with the trimmed stored number. The match check is
		// skipped when no number is stored. The SMS code itself is not checked here and is sent as
		// typed.
		String newPhone = newPhoneInput.getText().toString().trim();
		String vcode = codeInput.getText().toString().trim();
		if (UUtil.isEmptyOrNull(newPhone)) {
			CustomToast.makeText(ActMobilePhone.this, "请输入手机号", CustomToast.TOAST_WARNING).show();
		} else if (!UUtil.isMobileNumber(newPhone)) {
			CustomToast.makeText(ActMobilePhone.this, getResources().getString(R.string.verify_input_phone), CustomToast.TOAST_WARNING).show();
		} else if (!TextUtils.isEmpty(oldPhone) && oldPhone.trim().equals(newPhone)) {
			CustomToast.makeText(ActMobilePhone.this, "该手机号与之前一致", CustomToast.TOAST_WARNING).show();
		}  else {
			showLoadingDialogWithTitle(getString(R.string.metting));
			if(!TextUtils.isEmpty(verifyCode))
			 ApiClient.addProductWish(verifyCode, vcode, newPhone, "1", "1", "1", new AddWishCallback(this, newPhone));
			else
			ApiClient.updatePhone(newPhone, vcode, new ModifyPhoneCallback(this, newPhone));
		}
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.act_phone_title_bar);
		titleBar.setActionBtn1Visibility(View.GONE);
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setBackVisibility(View.VISIBLE);
		titleBar.setTitle("编辑手机号码");
		createLoadingDialog(getString(R.string.metting), true);
	}


	public void initViews() {
		currentPhoneView = (TextView)findViewById(R.id.phone_current_view);
		newPhoneInput = (EditText)findViewById(R.id.phone_new_edit_view);
		codeInput = (EditText)findViewById(R.id.phone_sms_code_edit);
		sendCodeButton = (CountDownButton)findViewById(R.id.login_btn_code);
		sendCodeButton.setOnClickListener(new PhoneCodeClickListener(this));
		verifyCode = getIntent().getStringExtra("code");
		UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		// No stored user gives an empty old number, which hides the current-number line and turns
		// off the same-number check in submitPhone.
		oldPhone =userVo == null ? "": userVo.phone;
		if(TextUtils.isEmpty(oldPhone)){
			currentPhoneView.setVisibility(View.GONE);
		}else {
			currentPhoneView.setVisibility(View.VISIBLE);
			currentPhoneView.setText("当前手机号码：" + oldPhone);
		}
		submitButton = (Button)findViewById(R.id.phone_submit_new_phone);
		submitButton.setOnClickListener(new MobilePhoneClickListener(this));
		newPhoneInput.addTextChangedListener(phoneTextWatcher);
		codeInput.addTextChangedListener(phoneTextWatcher);
		// Moves the cursor to the end of any text already in the new-number field.
		Selection.setSelection(newPhoneInput.getText(), newPhoneInput.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act_mobile_phone);

		// Must run before initTitleBar, which only touches the title bar and dialog; the input
		// fields used by submitPhone are bound here.
		initViews();

		initTitleBar();
	}

}
