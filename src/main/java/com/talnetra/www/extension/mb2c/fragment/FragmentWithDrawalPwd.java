/*
 * Shows a withdrawal password screen whose title, back button visibility, stored password, amount
 * and account ID come from fragment arguments read in initialView. On submit, the entered password
 * is checked locally for presence and length. It is then posted with the stored password to the
 * server check. A confirmed match opens the amount screen, passes on the account ID and amount,
 * and closes the current activity.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActWithDrawalAmount;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentWithDrawalPwd extends BaseFragment {

	private EditText editPwd;
	private TextView title;
	private Button btnBack;
	private Button btnPwdSubmit;
	private Button btnTop;

	/**
	 * These three are set in initData from the arguments and kept until the server check runs;
	 * Bundle.getString gives null for a missing key.
	 */
	private String oldPwd;//旧密码
	private String amount;//提现额度
	private String accountID;//账户ID

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_withdrawalpassword;
	}

	@Override
	protected void initialView() {
		super.initialView();
		initControl();
		initData();
	}

	private void initControl() {
		editPwd = (EditText) findViewById(R.id.editWithDrawalPwd);
		title = (TextView) findViewById(R.id.lblTitle);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnPwdSubmit = (Button) findViewById(R.id.btnPwd_next);
		btnTop = (Button) findViewById(R.id.btnTop);
		btnTop.setVisibility(View.GONE);
	}

	private void initData() {
		// getArguments must be non-null here, so the fragment has to be created with an arguments
		// bundle.
		title.setText(getArguments().getString("key_title"));
		boolean isShowBack = getArguments().getBoolean("key_function_show_back");
		if (isShowBack) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.GONE);
		}
		oldPwd = getArguments().getString("oldpwd");
		amount = getArguments().getString("amount");
		accountID = getArguments().getString("accountid");
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btnPwd_next);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		// This block falls through to default, which only breaks.
		case R.id.btnPwd_next: {
			checkPwdFromServer();
		}
		default:
			break;
		}

	}

	private void checkPwdFromServer() {
		if (Utils.stringIsNull(editPwd.getText().toString())) {
			alertMessage(R.string.mb2c_inputwithdrawalpwd_lbl);
		} else if (editPwd.getText().toString().length() < 6) {
			alertMessage(R.string.mb2c_inputwithdrawalcountpwd_lbl);
		} else {
			String editPwdValueString = editPwd.getText().toString();
			showProgress(R.string.mb2c_datacheck_loading);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("inputPws", editPwdValueString);
			params.put("pws", oldPwd);
			Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl(
					"WxSellerCashPwsCheck", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							// isSuccess false shows the error. isSuccess true with flag false
							// shows nothing.
							if (response.optBoolean("isSuccess")) {
								// getActivity is null once the fragment is detached, so navigation
								// is skipped if the response arrives late.
								if (response.optBoolean("flag")&&getActivity()!=null) {
									Intent intent=new Intent(getActivity(), Mb2cActWithDrawalAmount.class);
									intent.putExtra("key_title", "提现申请");
									intent.putExtra("key_function_show_back", true);
									intent.putExtra("accountid", accountID);
									intent.putExtra("amount", amount);
									startActivity(intent);
									// Finishing removes this screen, so going back from the amount
									// screen does not return here.
									getActivity().finish();
								}
							} else {
								alertMessage(R.string.mb2c_pwderror_lbl);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
							// Both failure overloads show the same password error as a rejected
							// check.
							alertMessage(R.string.mb2c_pwderror_lbl);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
							alertMessage(R.string.mb2c_pwderror_lbl);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// onFinish follows success or failure, so the progress opened before
							// the request is closed after either outcome.
							closeProgress();
						}

					});
		}
	}

}
