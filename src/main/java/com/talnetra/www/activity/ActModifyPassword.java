/*
 * Lets a user change their password: three fields are validated on submit, then posted to the
 * server's update-password endpoint while a progress dialog shows. A zero returncode is relayed
 * through the activity's message handler, whose callback closes the dialog and logs the user out.
 * Logging out stops the core service, closes the tracked activities, clears cached manager data
 * and stored login state, and relaunches the main screen. Server rejections and request failures
 * show a message and close the dialog, leaving the user on this screen.
 */
package com.talnetra.www.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.manager.QQManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActModifyPassword extends BasePopupActivity implements TextView.OnEditorActionListener{
	/**
	 * Message code passed through the handler when the server accepts the change; onHandlerMessage
	 * acts only on this value.
	 */
	private static final int UPDATE_PASSWORD_SUC = 0;
	private EditText etOldPwd, etNewPwd, etSureNewPwd;
	private InputMethodManager inputMethod;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_modify_password);
		initView();
		initData();
	}
	
	private void initView() {
		etOldPwd = (EditText) findViewById(R.id.etOldPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		etSureNewPwd = (EditText) findViewById(R.id.etSureNewPwd);
	}
	
	private void initData() {
		inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only the confirm field gets the editor listener, so the keyboard's action key there
		// submits the form.
		etSureNewPwd.setOnEditorActionListener(this);
	}
	
	public void backClick(View v){
		inputMethod.hideSoftInputFromWindow(etSureNewPwd.getWindowToken(), 0);
		finish();
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, focusing the field at fault: old
	 * empty, new empty, new shorter than 6, confirm mismatch. Values are trimmed first, so "
	 * abc123 " counts as 6 characters and passes the length check. The view argument is not read,
	 * which lets onEditorAction pass null.
	 */
	public void btnSubmitClick(View v){
		String oldPwd = etOldPwd.getText().toString().trim();
		String newPwd = etNewPwd.getText().toString().trim();
		String surePwd = etSureNewPwd.getText().toString().trim();
		if(Utils.stringIsNull(oldPwd)){
			etOldPwd.requestFocus();
			alertMessage("旧密码为空");
		}else if(Utils.stringIsNull(newPwd)){
			etNewPwd.requestFocus();
			alertMessage("新密码为空");
		}else if(newPwd.length() < 6){
			etNewPwd.requestFocus();
			alertMessage("新密码长度小于6位");
		}else if(!newPwd.equals(surePwd)){
			etSureNewPwd.requestFocus();
			alertMessage("新密码与确认新密码两次输入不一致");
		}else{
			inputMethod.hideSoftInputFromWindow(etSureNewPwd.getWindowToken(), 0);
			modifyPassword(oldPwd, newPwd);
		}
	}
	
	private void modifyPassword(String oldPwd, String newPwd){
		showProgress(getString(R.string.txt_data_upload));
		RequestParams params = new RequestParams();
		params.put("txtoldpwd", oldPwd);
		params.put("txtnewpwd", newPwd);
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/baseinfo/updatepassword", params, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// optInt defaults to -1, so a response without returncode is treated as a
				// rejection and its msg is shown.
				if(response.optInt("returncode", -1) == 0) {
					// The progress dialog stays open here; it is closed once the handler delivers
					// UPDATE_PASSWORD_SUC.
					Utils.sendMessage(handler, UPDATE_PASSWORD_SUC, newPwd);
				} else {
					alertMessage(response.optString("msg"));
					closeProgress();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				alertMessage(getText(R.string.status_add_fail).toString());
				closeProgress();
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				alertMessage(getText(R.string.status_add_fail).toString());
				closeProgress();
			}
			
		});
		
	}

	/**
	 * On UPDATE_PASSWORD_SUC the progress dialog is closed and the user is logged out.
	 */
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case UPDATE_PASSWORD_SUC:
			closeProgress();
			closeApp();
			break;
		default:
			return;
		}
	}
	
	
	private void closeApp(){  //退出登录
		SettingsManager mSettings  = SettingsManager.getSettingsManager(this);
		sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SUB", 9));
		stopService(new Intent(this, FaFaCoreService.class));
		FaFa.closeActivitys();
		FaFa.clearActivitys();
		resetData();

		// 保存登录状态
		mSettings.setString("key_is_login", "0");
		mSettings.setString("key_is_bg", "0");
		// The stored account is read before the next line blanks it, so deleteLoginInfo receives
		// the real account name; swapping these two steps would pass an empty string.
		if (mSettings.isOtherLogin()) {
			mSettings.deleteLoginInfo(mSettings.getString("key_account"));
			mSettings.setString("key_account", "");
			QQManager.getInstance(this).loginOut();
		}
		sendBroadcast(new Intent("com.talnetra.www.ACTION_RECEIVER_NOTIFICATION"));
		// setPackage limits the disconnect intent to this app's own package.
		startService(new Intent("com.talnetra.www.action.DISCONNECT").setPackage(getPackageName()));
		ThreadPoolHelper.closeThreadPool();

		// 返回主界面
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName("com.talnetra.www", "com.talnetra.www.activity.myapp.ActFaFaMainNew");
		startActivity(intent);
		finish();
	}
	
	private void resetData() {
		FaFa.getRequestFiles().clear();
		SnsManager.getInstance(this).clearup();
		PopupManager.getInstance(this).clearup();
		StaffFullManager.getInstance(this).clearup();
		SnsLoadDataManager.getInstance().clearup();
		RoleManager.getInstance(this).clearup();
		SettingsManager.getSettingsManager(this).setString("key_pwd", "");
		ContactsManager.clearup();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any editor action on the confirm field submits; returning true consumes the action, so
		// the default editor handling is skipped.
		if(v.getId() == R.id.etSureNewPwd)
			btnSubmitClick(null);
		return true;
	}
}
