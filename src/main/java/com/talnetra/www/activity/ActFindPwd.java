/*
 * Recovers a password by phone number. The user requests a verification code, waits out a
 * 60-second resend countdown, then submits the number and the code. checkCodeClick checks the
 * number, disables the code button and posts to the get-code endpoint; only a returncode of 0
 * starts countDownTimer, whose ticks keep that button disabled and enable the reset button.
 * bindMobileSubmit checks both fields before findpassword posts them and closes the screen on
 * success.
 */
package com.talnetra.www.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.common.FaFaCountDownTimer;
import com.talnetra.app.utils.CheckUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.SnsLoadDataManager;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActFindPwd extends BaseActivity implements TextView.OnEditorActionListener {
	private String mButtonText;
	private EditText etMobile;
	private EditText etCheckCode;
	private Button btnCheckCode;

	private InputMethodManager imm;
	/**
	 * Counts down 60000 ms in 1000 ms steps, so onTick fires about once a second with the time
	 * remaining.
	 */
	private FaFaCountDownTimer countDownTimer = new FaFaCountDownTimer(60000L, 1000L);
	private Button btnBack;
	private Button  resetPwd;
	private String loginAcc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_find_password);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		etMobile = (EditText) findViewById(R.id.etMobile);

		loginAcc = this.getIntent().getStringExtra("loginAcc");
		etMobile.setText(loginAcc);

		mButtonText = getString(R.string.txt_mobilereg_reget1);
		btnCheckCode = (Button) findViewById(R.id.btnCheckCode);
		etCheckCode = (EditText) findViewById(R.id.etCheckCode);

		btnBack = (Button)findViewById(R.id.btnBack);

		resetPwd = (Button)findViewById(R.id.resetPwd);

		countDownTimer.setOnCountDownTimer(new FaFaCountDownTimer.OnCountDownTimer() {
			@Override
			public void onTick(long millisUntilFinished) {
				// Shows the whole seconds left followed by the resend label; 59000 ms becomes 59.
				btnCheckCode.setText(String.format("%s秒后%s", millisUntilFinished / 1000, mButtonText));
				btnCheckCode.setEnabled(false);
				btnCheckCode.setBackgroundColor(getResources().getColor(R.color.color_gray_light));
				// The reset button is enabled here, once a code has been sent and the countdown is
				// running.
				resetPwd.setBackgroundResource(R.drawable.login_black);
				resetPwd.setEnabled(true);
			}

			@Override
			public void onFinish() {
				// When the countdown ends, the code button becomes usable again with the re-get
				// label.
				setButtonEnable(btnCheckCode, true);
				btnCheckCode.setBackgroundColor(getResources().getColor(R.color.black));
				btnCheckCode.setText(getString(R.string.txt_mobilereg_reget2));
			}
		});

		resetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bindMobileSubmit();
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}


	public void backClick(View view) {
		imm.hideSoftInputFromWindow(etMobile.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
		finish();
	}
	/**
	 * 获取验证码
	 */
	public void checkCodeClick(View view) {
		String mobileNum = etMobile.getText().toString();
		// The number must fully match CheckUtil.regMobile (String.matches anchors the whole
		// string) before any request is made.
		if (!mobileNum.matches(CheckUtil.regMobile)) {
			etMobile.requestFocus();
			alertMessage(getText(R.string.txt_mobilereg_errortip1).toString());
			return;
		}


		// Disabled before the request so that repeated taps cannot send more requests; every
		// failure path below enables it again.
		setButtonEnable(btnCheckCode, false);

		RequestParams params = new RequestParams();
		params.put("account", mobileNum);
		params.put("flag", 1);
		params.put("from", 2);

		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/api/http/getcode", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// optInt with a default of -1 treats a missing or non-numeric returncode as a
				// failure.
				if (response.optInt("returncode", -1) == 0) {
					alertMessage(getText(R.string.txt_mobilereg_reget_success).toString());
					countDownTimer.start();
				} else {
					alertMessage(response.optString("msg"));
					setButtonEnable(btnCheckCode, true);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage(getText(R.string.get_check_code_fail).toString());
				setButtonEnable(btnCheckCode, true);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage(getText(R.string.get_check_code_fail).toString());
				setButtonEnable(btnCheckCode, true);
			}
		});
	}


	private void findpassword(String mobile,String code) {
		showProgress(getString(R.string.txt_data_upload));
		RequestParams params = new RequestParams();
		params.put("account", mobile);
		params.put("code",code );
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/api/http/findpassword",params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Toast.makeText(ActFindPwd.this, response.optString("msg"),Toast.LENGTH_SHORT).show();
				closeProgress();
				// optInt without a default returns 0 when returncode is missing, so such a
				// response also closes the screen.
				if(response.optInt("returncode")==0){//发送成功
					finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				Toast.makeText(ActFindPwd.this, responseString , Toast.LENGTH_SHORT).show();
				closeProgress();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// Falls back to the throwable's text when the server sent no JSON body.
				Toast.makeText(ActFindPwd.this, errorResponse != null ? errorResponse.optString("msg") : String.valueOf(throwable), Toast.LENGTH_SHORT).show();
				closeProgress();
			}
		});
	}


	private void bindMobileSubmit() {
		String mobile = etMobile.getText() == null ? "" : etMobile.getText()
				.toString();
		String code = etCheckCode.getText() == null ? "" : etCheckCode
				.getText().toString();
		if (!mobile.matches(CheckUtil.regMobile)) {
			etMobile.requestFocus();
			alertMessage(getText(R.string.txt_mobilereg_errortip1).toString());
		} else if (Utils.stringIsNull(code)) {
			etCheckCode.requestFocus();
			alertMessage("验证码为空");
		} else if (code.length() < 6) {
			etCheckCode.requestFocus();
			alertMessage("验证码长度不为6位");
		} else {
			imm.hideSoftInputFromWindow(etMobile.getWindowToken(),
					InputMethodManager.RESULT_UNCHANGED_SHOWN);
			findpassword(mobile, code);
		}
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return true;
	}
}
