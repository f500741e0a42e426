/*
 * First step of mobile registration: the user enters a phone number, agrees to the service
 * protocol and requests a code. btnGetPwdClick checks the number against CheckUtil.regMobile and
 * the agreement box, disables the button, then posts the number to /api/http/getcode on a pooled
 * thread. On returncode 0 the number is saved in settings and ActRegStep2 is opened with it before
 * this screen finishes. Any other outcome shows a message and re-enables the button.
 */
package com.talnetra.www.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.app.utils.CheckUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.net.FaFaHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActRegStep1 extends BaseActivity implements TextView.OnEditorActionListener
{

	private EditText txtMobileNum;
	private Button btnGetPwd;
	private TextView txtLink;
	private TextView lblTitle;
	private CheckBox chkAgree;
	
	private Button btnTop;
	
	private InputMethodManager imm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobile_reg1);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		txtLink = (TextView) findViewById(R.id.txtLink);
		txtMobileNum = (EditText) findViewById(R.id.txtMobileNum);

		lblTitle = (TextView) findViewById(R.id.lblTitle);
		chkAgree = (CheckBox) findViewById(R.id.chkAgree);

		btnGetPwd = (Button) findViewById(R.id.btnGetPwd);
		btnTop = (Button) findViewById(R.id.btnTop);
		
		txtLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线.
		txtMobileNum.setOnEditorActionListener(ActRegStep1.this);
		lblTitle.setText(getText(R.string.txt_mobilereg_title));
		
		btnTop.setVisibility(View.GONE);

		// A "phonenum" extra prefills the field, with the cursor placed at its end.
		String phone = getIntent().getStringExtra("phonenum");
		if (!Utils.stringIsNull(phone))
		{
			txtMobileNum.setText(phone);
			txtMobileNum.setSelection(phone.length());
		}
	}

	/**
	 * 后退键点击事件
	 */
	public void btnBackClick(View v)
	{
		imm.hideSoftInputFromWindow(txtMobileNum.getWindowToken(), 0);
		finish();
	}

	/**
	 * 服务协议连接点击事件
	 */
	public void txtLinkClick(View v)
	{
		startActivity(new Intent(this, ActProtocol.class));
	}

	/**
	 * 获取密码按钮点击事件
	 */
	public void btnGetPwdClick(View v)
	{
		// The disabled state works as a guard, so a second tap or editor action during a request
		// is ignored.
		if (btnGetPwd.isEnabled())
		{
			final String phone = txtMobileNum.getText().toString();
			// 验证手机号码的合法性
			if (!phone.matches(CheckUtil.regMobile))
			{
				alertMessage(getText(R.string.txt_mobilereg_errortip1).toString());
				return;
			}
			// 处理用户是否同意法发的服务协议
			if (!chkAgree.isChecked())
			{
				alertMessage(getText(R.string.txt_mobilereg_errortip2).toString());
				return;
			}

			imm.hideSoftInputFromWindow(txtMobileNum.getWindowToken(), 0);
			setButtonEnable(btnGetPwd, false);

			// UI helpers such as showProgress and alertMessage are called from this worker thread.
			ThreadPoolHelper.execInCached(new Runnable()
			{
				@Override
				public void run()
				{
					showProgress(getText(R.string.txt_data_upload).toString());

					List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();
					nameValuePair.add(new BasicNameValuePair("account", phone));
					// 发送httprequest 取得验证码
					JSONObject jsonObject = Utils.tryParse(FaFaHttpClient.postRelativeUrl("/api/http/getcode", nameValuePair));

					// A null result means the response was missing or not parseable JSON.
					if (jsonObject == null)
					{
						alertMessage(getText(R.string.status_add_fail).toString());
						closeProgress();
						setButtonEnable(btnGetPwd, true);
					}
					else
					{
						try
						{
							// A missing returncode throws into the catch, which shows the generic
							// failure text. Codes 4 and others both only show the server message.
							// getString throws if msg is absent, while optString yields an empty
							// string.
							int rc = jsonObject.getInt("returncode");

							if (rc == 0)
							{
								SettingsManager settings = SettingsManager.getSettingsManager(ActRegStep1.this);
								settings.setString("key_mobile_num", phone);

								Intent intent = new Intent(ActRegStep1.this, ActRegStep2.class);
								intent.putExtra("phonenum", phone);

								alertMessage(jsonObject.getString("msg"));

								startActivity(intent);
								finish();
							}
							else if (rc == 4)
							{
								alertMessage(jsonObject.getString("msg"));
							}
							else
							{
								alertMessage(jsonObject.optString("msg"));
							}
						}
						catch (JSONException e)
						{
							alertMessage(getText(R.string.status_add_fail).toString());
							e.printStackTrace();
						}
						finally
						{
							// Closes the progress on success, server error and parse failure
							// alike.
							closeProgress();
						}
						// Re-enabled in every branch, including after ActRegStep2 was started.
						setButtonEnable(btnGetPwd, true);
					}
				}
			});
		}
	}

	/**
	 * 输入框 按键事件
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Any editor action on the number field, not only done or enter, triggers the request;
		// returning true consumes it.
		if (v.getId() == R.id.txtMobileNum)
		{
			// Passing null works because btnGetPwdClick never reads its view argument.
			btnGetPwdClick(null);
		}
		return true;
	}
}
